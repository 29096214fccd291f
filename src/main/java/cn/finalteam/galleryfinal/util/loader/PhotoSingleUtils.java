/*
 * Sets up the GalleryFinal picker for choosing one image and shows an action sheet offering
 * gallery or camera. Construction builds a Fresco-backed image loader, the DARK theme and a
 * function config with edit and crop enabled, a forced non-square crop, camera turned off and a
 * crop size of 512 by 512. These go into one CoreConfig passed to GalleryFinal.init. init keeps
 * one shared instance, so this setup runs once through it. showMenu maps the chosen button to a
 * GalleryFinal call that uses the stored config and reports to the caller's callback.
 */
package cn.finalteam.galleryfinal.util.loader;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baoyz.actionsheet.ActionSheet;

import java.io.File;

public class PhotoSingleUtils {
    //CoreConfig初始化
    private PauseOnScrollListener pauseOnScrollListener = null;
    /**
     * Shared instance created by the first init call; later calls return it no matter which
     * context they pass.
     */
    private static PhotoSingleUtils configUtils;
    /**
     * Typed as the ImageLoader interface, but holds a FrescoImageLoader.
     */
    private ImageLoader imageLoader;
    private ThemeConfig themeConfig;
    private FunctionConfig functionConfig;
    private CoreConfig coreConfig;
    /**
     * Context given at construction, used for the loader, CoreConfig, the action sheet and the
     * toasts.
     */
    private Context ctx;
    private FunctionConfig.Builder functionConfigBuilder;
    //请求码
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Each request code goes with one GalleryFinal call in showMenu: gallery, camera, crop and
     * edit.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;

    /**
     * Checks, locks, then checks again, so threads racing on the first call still create only one
     * instance.
     */
    public static PhotoSingleUtils init(Context ctx) {
        //双重锁定 解决线程同步
        if (null == configUtils) {
            synchronized (PhotoSingleUtils.class) {
                if (null == configUtils) {
                    configUtils = new PhotoSingleUtils(ctx);
                }
            }
        }
        return configUtils;
    }

    public PhotoSingleUtils(Context ctx) {
        super();
        this.ctx = ctx;
        initConfig();
    }

    /*初始化所有Config*/
    private void initConfig() {
        // The loader, theme and function config must exist before initCoreConfig, because the
        // builder reads those fields.
        imageLoader = new FrescoImageLoader(ctx);
        initThemeConfig();
        initFunctionConfig();
        coreConfig = initCoreConfig();
        /*进行初始化*/
        GalleryFinal.init(coreConfig);
    }

    private CoreConfig initCoreConfig() {
        return new CoreConfig.Builder(this.ctx, imageLoader,
                themeConfig).setFunctionConfig(functionConfig).setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true).build();
    }

    /*主题配置*/
    private void initThemeConfig() {

        // DARK sets the picker's colours; it reaches GalleryFinal only through CoreConfig.
        themeConfig = ThemeConfig.DARK;
    }

    /*功能配置*/
    private void initFunctionConfig() {
        functionConfigBuilder = new FunctionConfig.Builder();
        //是否编辑(true开启编辑)
        functionConfigBuilder.setEnableEdit(true);
        //是否可裁剪
        functionConfigBuilder.setEnableCrop(true);
        /*是否裁剪成方形*/
        functionConfigBuilder.setCropSquare(false);
        /*强制裁剪图片，*/
        functionConfigBuilder.setForceCrop(true);
        //相机(true开启拍照)
        functionConfigBuilder.setEnableCamera(false);
        // Crop width and height are both 512, and they apply with the forced crop set above.
        functionConfigBuilder.setCropWidth(512);
        functionConfigBuilder.setCropHeight(512);
        // Built once here and reused by every action in showMenu.
        functionConfig = functionConfigBuilder.build();
    }

    //显示选项弹窗：打开相册、拍照
    public void showMenu(FragmentManager fm, GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        ActionSheet.createBuilder(this.ctx, fm)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Built on every click from the external storage root plus "/pk1.jpg" and logged
                // under the tag "path"; only indexes 2 and 3 read it.
                String path = Environment.getExternalStorageDirectory().getPath() + "/pk1.jpg";
                Log.e("path", path);
                // Indexes count the other-button titles from 0: 0 is "打开相册" (open gallery) and 1
                // is "拍照" (take photo).
                switch (index) {
                    case 0:
                        // Single selection with the stored config, so the forced 512 by 512 crop
                        // settings apply to the picked image.
                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 1:
                        // Camera capture uses the same config and callback as the gallery.
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 2:
                        File testFile = new File(path);
                        // Crop opens only when a file exists at path; otherwise a short toast says
                        // the image does not exist.
                        if (testFile.exists()) {
                            GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, path, mOnHanlderResultCallback);
                        } else {
                            Toast.makeText(ctx, "图片不存在", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        File testfile = new File(path);
                        // Same existence check as above, here before opening the editor on path.
                        if (testfile.exists()) {
                            GalleryFinal.openEdit(REQUEST_CODE_EDIT, functionConfig, path, mOnHanlderResultCallback);
                        } else {
                            Toast.makeText(ctx, "图片不存在", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
}
