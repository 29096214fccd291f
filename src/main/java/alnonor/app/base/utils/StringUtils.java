/*
 * Static helpers for text shown in the UI: empty checks that treat the word "null" as empty,
 * coloured spans, readable file sizes, key=value joining, detection of CJK characters and emotion
 * tokens, trailing-zero trimming, elapsed-time labels, and fixed lookups from Chinese labels to
 * codes and colours. isEquals, isContainChinese and getDirectonColor build on isEmpty. The date
 * formatters are static and shared by every caller.
 */
package alnonor.app.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String TODAY     = "今天";

    private static final String YESTERDAY = "昨天";
    static SimpleDateFormat sdf   = new SimpleDateFormat(
                                                                "yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat hm    = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat mdhm  = new SimpleDateFormat("MM月dd日HH:mm");
    static SimpleDateFormat ymd = new SimpleDateFormat(
                                                                "yyyy-MM-dd");

    public static final String     UTF_8               = "utf-8";

    public static boolean isEmpty(String value) {
        // Null, whitespace-only text and "null" in any case count as empty, so " Null " returns
        // true.
        if (value == null || "".equalsIgnoreCase(value.trim())
                || "null".equalsIgnoreCase(value.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断多个字符串是否相等
     * @param agrs datas
     * @return equals ture otherwise false
     */
    public static boolean isEquals(String... agrs) {
        // last holds the previous argument; the loop returns false at the first empty argument or
        // mismatch, so zero arguments return true and one non-empty argument returns true.
        String last = null;
        for (int i = 0; i < agrs.length; i++) {
            String arg = agrs[i];
            if (isEmpty(arg)) {
                return false;
            }
            if (last != null && !arg.equals(last)) {
                return false;
            }
            last = arg;
        }
        return true;
    }

    /**
     * 给TextView 中的字符串设置前景色,即字体颜色
     * @param content 字符串
     * @param color   颜色
     * @param start   起始位置
     * @param end     结束位置
     * @return
     */
    public static CharSequence getHighLightText(String content, int color,
                                                int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // start below 0 is raised to 0 and end past the length is cut to the length, so "abc" with
        // -2 and 9 colours characters 0 to 3.
        int mStart = start;
        int mEnd = end;
        if (start < 0) {
            mStart = 0;
        }
        if (end > content.length()) {
            mEnd = content.length();
        }
        SpannableString spanString = new SpannableString(content);
        CharacterStyle span = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge uncoloured.
        spanString.setSpan(span, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 给TextView 中的字符串设置前景色,即字体颜色
     * @param content 字符串
     * @param color   颜色
     * @return
     */
    public static CharSequence getHighLightText(String content,
                                                int color) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableString spanString = new SpannableString(content);
        CharacterStyle span = new ForegroundColorSpan(color);
        spanString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static String formatFileSize(long len) {
        return formatFileSize(len,false);
    }

    /**
     * 将文件尺寸转化
     *
     * @param len
     * @return
     */
    public static String formatFileSize(long len,boolean keepZero) {
        String size;
        DecimalFormat formatKeepTwoZero = new DecimalFormat("#.00");
        DecimalFormat formatKeepOneZero = new DecimalFormat("#.0");
        // Scaling is done in long arithmetic before the float conversion, which truncates rather
        // than rounds. For example, 1500 gives 150000/1024 = 146, shown as "1.46KB", and 500000
        // falls in the whole-KB band as "488KB".
        if (len < 1024) {
            size = len + "B";
        } else if (len < 10 * 1024) {
            float tmpSize = len * 100 / 1024;
            size = String.valueOf(tmpSize / 100) + "KB";
        } else if (len < 100 * 1024) {
            float tmpSize = len * 10 / 1024;
            size = String.valueOf(tmpSize / 10) + "KB";
        } else if (len < 1024 * 1024) {
            size = String.valueOf(len / 1024) + "KB";
        } else if (len < 10 * 1024 * 1024) {
            float tmpSize = len * 100 / (1024 * 1024);
            // keepZero uses DecimalFormat to pad decimals: 1048576 gives tmpSize 100, shown as
            // "1.00MB" instead of the float text "1.0MB".
            if(keepZero){
                size = formatKeepTwoZero.format(tmpSize / 100) + "MB";
            }else
            size = String.valueOf(tmpSize / 100) + "MB";
        } else if (len < 100 * 1024 * 1024) {
            float tmpSize = len * 10 / (1024 * 1024);
            if(keepZero){
                size = formatKeepOneZero.format(tmpSize / 10) + "MB";
            }else
            size = String.valueOf(tmpSize / 10) + "MB";
        } else if (len < 1024 * 1024 * 1024) {
            size = String.valueOf(len / (1024 * 1024)) + "MB";
        } else {
            // Sizes of 1 GB and above keep two truncated decimals, so 1610612736 gives 150 and
            // then "1.5GB".
            float tmpSize = len * 100 / (1024 * 1024 * 1024);
            size = String.valueOf(tmpSize / 100) + "GB";
        }
        return size;
    }

    public static String getData(HashMap<String, String> dataMap) {
        // dataMap must hold at least one entry, because the trailing "&" is removed by cutting the
        // last character. Pairs appear in HashMap iteration order, not in insertion order.
        Set<Map.Entry<String, String>> entrys = dataMap.entrySet();
        StringBuilder basestring = new StringBuilder();
        for (Map.Entry<String, String> param : entrys) {
            basestring.append(param.getKey()).append("=")
                    .append(param.getValue()).append("&");
        }
        return basestring.substring(0, basestring.length() - 1);
    }
    public static String getRevers(String str) {
        StringBuffer sb = new StringBuffer(str);
        return sb.reverse().toString();
    }

    public static boolean isContainChinese(String str) {
        if (isEmpty(str))
            return false;
        // Matches any single character from U+4E00 to U+9FA5; find stops at the first hit.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * @Description:判断是否含有表情
     */
    public static boolean isFullEmotion(String res) {
        if (res == null) {
            return false;
        }
        String regexEmotion = "\\[EMOT][0-9]{1,3}\\[/EMOT]";
        // With limit -1 split keeps empty pieces, so each [EMOT]n[/EMOT] token adds one piece.
        String[] split = res.split(regexEmotion, -1);
        // "hi[EMOT]12[/EMOT]" splits into "hi" and "", giving length 2 and true. Text with no
        // token stays one piece, and tokens holding more than three digits don't match.
        if (split.length > 1) {
            return true;
        }
        return false;
    }

    /**
     * 摘牌，减持，回购，撤单，修改价位操作
     */
    public static String opeartion(int type, String direction) {
        String result = "";
        // A type outside 0 to 4 leaves the result as "".
        switch (type) {
            case 0:
                result = "摘牌";
                break;
            case 1:
                result = "减持";
                break;
            case 2:
                result = "已回购";
                break;
            case 3:
                result = "撤单";
                break;
            case 4:
                result = "修改价位";
                break;
        }
        return result;
    }

    /**
     * 调价买卖方向
     */
    public static String getDirectonColor(String direction) {
        String resultcolor = "";
        // Labels must match exactly: the buy/long labels give "#ff0000", the sell/short labels
        // give "#2f8e00", empty input gives "" and any other text gives "#ffffff".
        if (isEmpty(direction)) {
            resultcolor="";
        } else if ("收货(买入)".equals(direction) || "做多".equals(direction) ) {
            resultcolor = "#ff0000";
        } else if ("交货(卖出)".equals(direction) || "做空".equals(direction)) {
            resultcolor = "#2f8e00";
        } else {
            resultcolor="#ffffff";
        }
        return resultcolor;
    }

    /**
     * 去除小数点后的0
     */
    public static String subZeroAndDot(String s) {
        // Trimming runs only when a dot follows at least one character, so "100" is untouched.
        // "1.500" becomes "1.5", and "2.00" becomes "2." and then "2".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉末尾多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    public static String getTime(String current, String oldTime) {
        try {
            // Both strings must match the yyyy-MM-dd HH:mm:ss pattern; a parse failure is caught
            // and returns "".
            long time = sdf.parse(oldTime).getTime();
            long currentTime = sdf.parse(current).getTime();
            long mill = currentTime - time;
            // 相差天数
            int day = (int) (mill / DateUtils.DAY_IN_MILLIS);
            // 相差小时
            long hour = mill / DateUtils.HOUR_IN_MILLIS - day * 24;
            long min = mill / DateUtils.MINUTE_IN_MILLIS;
            // 相差分钟
            int minute = (int) (min - day * 24 * 60 - hour * 60);
            // day is the whole days between the times and hour is the remaining whole hours. A gap
            // of 27h20m gives day 1 and hour 3, shown as "1天3小时". A gap of 2h30m gives "2小时", 40
            // minutes gives "不足1小时", and exactly 48h gives "2天".
            if (day < 1) {// 同一天的
                if (hour < 1) {
                    return "不足1小时";
                } else if (hour == 24) {
                    return day + 1 + "天";
                } else {
                    return hour + "小时";
                }
            } else if (day >= 1) {// 不同一天的
                if (hour < 1) {
                    return day + "天";
                } else if (hour == 24) {
                    return day + 1 + "天";
                } else {
                    return day + "天" + hour + "小时";
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int parseInt(String str){
        int i=0;
        // Signs and decimal points fail the digits check, so "-5" and "1.5" return 0. All-digit
        // text too large for int throws NumberFormatException, which is caught and leaves 0.
        if (TextUtils.isDigitsOnly(str)) {
            try {
                i = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 根据名称获取对应的事件值
     */
    public static String getEvent(String name){
        String result="";
        // name must be non-null; any name not listed returns "".
        if(name.equals("马到功成")){
            result="mdgc";
        }else if(name.equals("鹰击万里")){
            result="yjwl";
        }else if(name.equals("源远流长")){
            result="yylc";
        }else if(name.equals("鑫鑫向荣")){
            result="xxxr";
        }else if(name.equals("学有所长")){
            result="xysc";
        }else if(name.equals("云筹金略")){
            result="ycjl";
        }
        return result;
    }
}
