/*
 * Keeps search terms in an in-memory list, newest first, mirrored to the app ACache under one key
 * as a comma-joined string. The constructor rebuilds the list from that string. addHistory moves a
 * term to the front and rewrites the cache, and clearHistory empties both.
 */
package com.branevo.kdrg.db;

import android.text.TextUtils;

import com.branevo.kdrg.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDb {


    private List<String> historyList=new ArrayList<>();

    public SearchHistoryDb(){
      String historyStr=  MyApplication.getACache().getAsString("SearchHistoryDb");
       if(historyStr!=null){
           // Saved strings end with a comma, so "b,a," splits to [b, a]; any empty piece is
           // skipped.
           String []history=historyStr.split(",");
           for(String s:history){
               if(!TextUtils.isEmpty(s)){
                   historyList.add(s);
               }
           }
       }

    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public void addHistory(String search) {
        // Empty terms are ignored. Removing first keeps each term once, so adding "a" to [b, a]
        // gives [a, b].
        if(search.length()!=0){
            historyList.remove(search);
            historyList.add(0,search);
            saveHistory();
        }

    }

    private void saveHistory(){
        StringBuffer stringBuffer=new StringBuffer();
        for(String string:historyList){
            stringBuffer.append(string);
            stringBuffer.append(",");
        }
        MyApplication.getACache().put("SearchHistoryDb",stringBuffer.toString());
    }

    public void clearHistory() {
        historyList.clear();
        MyApplication.getACache().remove("SearchHistoryDb");
    }
}
