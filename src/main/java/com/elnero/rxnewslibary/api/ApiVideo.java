package com.elnero.rxnewslibary.api;

import android.support.annotation.IntRange;

import com.elnero.rxlibrary.vo.BaseInfo;
import com.elnero.rxnewslibary.entity.BannerListInfo;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.HomeIndexInfo;
import com.elnero.rxnewslibary.entity.HotInfo;
import com.elnero.rxnewslibary.entity.PageListInfo;
import com.elnero.rxnewslibary.entity.PlayVideoInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 视频默认接口
 */
public interface ApiVideo {

    /**
     * 获取视频列表
     *
     * @param pageSize    页面大小
     * @param currentPage 当前页号
     * @param ageType     年龄段 1-3
     */
    @FormUrlEncoded
    @POST("/child/ageSongPageList")
    Observable<BaseInfo<PageListInfo<VideoInfo>>> getVideos(@Field("pageSize") int pageSize, @Field("currentPage") @IntRange(from = 1) int currentPage, @Field("ageType") @IntRange(from = 1, to = 3) int ageType);

    /**
     * 猜你喜欢
     *
     * @param bannerId 轮播图id
     */
    @FormUrlEncoded
    @POST("/child/guessYouLike")
    Observable<BaseInfo<List<VideoInfo>>> guessYouLike(@Field("bannerId") String bannerId);

    /**
     * 分类栏目列表
     *
     * @param pageSize    页面大小
     * @param currentPage 当前页号
     * @param bannerId    轮播图id
     */
    @FormUrlEncoded
    @POST("/child/getCatePageByBanner")
    Observable<BaseInfo<PageListInfo<CateInfo>>> getCatePageByBanner(@Field("pageSize") int pageSize, @Field("currentPage") @IntRange(from = 1) int currentPage, @Field("bannerId") int bannerId);

    /**
     * 轮播图列表
     */
    @POST("/child/bannerList")
    Observable<BaseInfo<List<BannerListInfo>>> getBannerList();

    /**
     * 热门搜索
     */
    @POST("/child/hotSearch")
    Observable<BaseInfo<List<HotInfo>>> getHotSearch();

    /**
     * 首页
     */
    @POST("/child/index")
    Observable<BaseInfo<HomeIndexInfo>> getHomeIndex();

    /**
     * 搜索视频/音乐列表
     *
     * @param pageNum   当前页号
     * @param pageSize  页面大小
     * @param keyword   关键字
     */
    @FormUrlEncoded
    @POST("/child/search")
    Observable<BaseInfo<PageListInfo<VideoInfo>>> search(@Field("currentPage") @IntRange(from = 1) int pageNum, @Field("pageSize") @IntRange(from = 1) int pageSize, @Field("keyword") String keyword);

    /**
     * 根据分类获取视频列表
     *
     * @param pageSize    页面大小
     * @param currentPage 当前页号
     * @param cateId      分类id
     */
    @FormUrlEncoded
    @POST("/child/getVedioPageByCateId")
    Observable<BaseInfo<PageListInfo<VideoInfo>>> getVedioPageByCateId(@Field("pageSize") int pageSize, @Field("currentPage") @IntRange(from = 1) int currentPage, @Field("cateId") @IntRange(from = 1) int cateId);

    /**
     * 播放地址
     *
     * @param playPath 播放路径
     */
    @FormUrlEncoded
    @POST("/child/playAddress")
    Observable<BaseInfo<PlayVideoInfo>> getPlayVideoUrl(@Field("playPath") String playPath);

}
