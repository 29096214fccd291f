/*
 * Ad platform configuration: the application id and the slot ids for splash, interstitial, banner,
 * content, native template, native, native video and video-capable template ads.
 */
package com.branevo.kdrg.ui.gdt;

/**
 * 广点通相关配置，appId，启动页广告位id和插屏广告位ID
 *
 */
public interface GDTConstants {
    /**
     * Values are compile-time String constants, implicitly public static final as interface
     * fields.
     */
    String APPID = "YOUR_GDT_APP_ID";
    String SplashPosID = "YOUR_SPLASH_POS_ID";
    String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";

    /**
     * banner广告
     */
    String BannerPosID= "YOUR_BANNER_POS_ID";

    /**
     * 内容广告
     */
    String ContentADPosID ="YOUR_CONTENT_AD_POS_ID";

    /**
     * 原生模板
     */
    String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";

    /**
     * 原生广告
     */
    String NativePosID ="YOUR_NATIVE_POS_ID";

    /**
     * 原生视频广告
     */
    String NativeVideoPosID ="YOUR_NATIVE_VIDEO_POS_ID";


    /**
     * 带视频的原生模板
     */
    String NativeExpressSupportVideoPosID ="YOUR_NATIVE_EXPRESS_VIDEO_POS_ID";


}
