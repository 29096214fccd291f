/*
 * Sets up the GalleryFinal picker for choosing many images and shows an action sheet that opens
 * it. Construction builds a Fresco-backed image loader, the TEAL theme and a function config with
 * edit, camera and crop turned off and up to 100 picks. These go into one CoreConfig passed to
 * GalleryFinal.init, and then Fresco itself is started with an ARGB_8888 pipeline. init keeps one
 * shared instance, so through it this setup runs once. showMenu reuses the stored function config
 * and hands results to the caller's callback.
 */
package cn.finalteam.galleryfinal.util.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baoyz.actionsheet.ActionSheet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class PhotoMutlUtils {
    //CoreConfig初始化
    private PauseOnScrollListener pauseOnScrollListener = null;
    /**
     * Shared instance created by the first init call; later calls return it and ignore the context
     * they pass.
     */
    private static PhotoMutlUtils photoMutlUtils;
    private FrescoImageLoader imageLoader;
    private ThemeConfig themeConfig;
    private FunctionConfig functionConfig;
    private CoreConfig coreConfig;
    /**
     * Context given at construction, used for the image loader, CoreConfig, Fresco and the action
     * sheet.
     */
    private Context ctx;
    private FunctionConfig.Builder functionConfigBuilder;
    //请求码
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code that showMenu passes to openGalleryMuti.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;

    /**
     * Checks, locks, then checks again, so threads racing on the first call still create only one
     * instance.
     */
    public static PhotoMutlUtils init(Context ctx) {
        //双重锁定 解决线程同步
        if (null == photoMutlUtils) {
            synchronized (PhotoMutlUtils.class) {
                if (null == photoMutlUtils) {
                    photoMutlUtils = new PhotoMutlUtils(ctx);
                }
            }
        }
        return photoMutlUtils;
    }

    public PhotoMutlUtils(Context ctx) {
        super();
        this.ctx = ctx;
        initAllConfig();
    }

    /*初始化所有Config*/
    private void initAllConfig() {
        // The loader, theme and function config must be set before initCoreConfig runs, because
        // the builder reads those fields; reordering would hand it nulls.
        imageLoader = new FrescoImageLoader(ctx);
        initThemeConfig();
        initFunctionConfig();
        coreConfig = initCoreConfig();
        /*进行初始化*/
        GalleryFinal.init(coreConfig);
        //初始化Fresco
        initFresco();
    }

    /*功能配置*/
    private void initFunctionConfig() {
        functionConfigBuilder = new FunctionConfig.Builder();
        //是否编辑(true开启编辑)
        functionConfigBuilder.setEnableEdit(false);
        //相机(true开启拍照)
        functionConfigBuilder.setEnableCamera(false);
        //多选图片最大数量
        functionConfigBuilder.setMutiSelectMaxSize(100);
        //是否可裁剪
        functionConfigBuilder.setEnableCrop(false);
        // The built config is used twice: inside CoreConfig, and again for each gallery call in
        // showMenu.
        functionConfig = functionConfigBuilder.build();
    }

    /*主题配置*/
    private void initThemeConfig() {

        themeConfig = ThemeConfig.TEAL;
    }

    private CoreConfig initCoreConfig() {
        // pauseOnScrollListener is still null here, so no scroll listener is registered;
        // animations are turned off.
        return new CoreConfig.Builder(this.ctx, imageLoader,
                themeConfig).setFunctionConfig(functionConfig).setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true).build();
    }

    private void initFresco() {

        // ARGB_8888 keeps four bytes per pixel for decoded bitmaps.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this.ctx)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888).build();
        Fresco.initialize(this.ctx, config);
    }

    public void showMenu(FragmentManager fm, GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        ActionSheet.createBuilder(this.ctx, fm)
                .setCancelButtonTitle("取消(Cancel)")
                .setOtherButtonTitles("打开相册(Open Gallery)")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes count the other-button titles from 0, so 0 is "Open Gallery", the only
                // such button.
                switch (index) {
                    case 0:
                        // Opens multi-select with the stored config; the picked photos come back
                        // through mOnHanlderResultCallback.
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
}
