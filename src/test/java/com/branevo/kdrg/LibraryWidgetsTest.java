/*
 * Drives four widgets through Robolectric: the multi-photo sheet from PhotoMutlUtils, an
 * AutoViewFlipper subclass, a StepViewIndicator and the grid on MainActivity. Each test builds its
 * own activity or starts one through the AppTestCase helpers start, nextStarted, idle and
 * viewWithText. It then reads state back from the widget and compares it with a fixed expectation.
 * That state is a callback log, the current view's text, a private field read by reflection, or
 * the grid's children.
 */
package com.branevo.kdrg;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.branevo.kdrg.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alnonor.app.base.view.ViewFlipper.AutoViewFlipper;
import alnonor.app.base.view.step.StepViewIndicator;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.util.loader.PhotoMutlUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L3 multi-photo picker, L4 AutoViewFlipper, L5 StepViewIndicator, and job 15's download cells.
 */
public class LibraryWidgetsTest extends AppTestCase {

    @Test
    public void multiPickerSheetOpensTheSystemPickerAndReportsThePickedFiles() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Filled in callback order: first "code <requestCode>", then one photo path per picked
        // photo; a failure message would also land here.
        List<String> picked = new ArrayList<>();
        PhotoMutlUtils.init(activity.getApplication()).showMenu(activity.getSupportFragmentManager(),
                new GalleryFinal.OnHanlderResultCallback() {
                    public void onHandlerSuccess(int requestCode, List<PhotoInfo> photos) {
                        picked.add("code " + requestCode);
                        for (PhotoInfo photo : photos) {
                            picked.add(photo.getPhotoPath());
                        }
                    }

                    public void onHandlerFailure(int requestCode, String errorMsg) {
                        picked.add(errorMsg);
                    }
                });
        // The sheet's button is found by its visible text, and idle runs the click's posted work
        // before the started PhotoPickActivity is looked up.
        viewWithText(activity.getWindow().getDecorView(), "打开相册(Open Gallery)").performClick();
        idle();
        // PhotoPickActivity is built from the intent the sheet sent, and it must in turn ask the
        // system for content with multiple selection allowed.
        PhotoPickActivity pick = start(PhotoPickActivity.class, nextStarted(PhotoPickActivity.class));
        Intent system = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        assertTrue(system.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two cache files, a.jpg and b.jpg, each holding its own name, are returned as ClipData
        // items, the way a multi-select picker answers; the clip label is empty.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file(activity, "a")));
        clip.addItem(new ClipData.Item(Uri.fromFile(file(activity, "b"))));
        Intent data = new Intent();
        data.setClipData(clip);
        // The result is fed in directly with REQUEST_PICK and RESULT_OK, so no real picker is
        // involved.
        pick.onActivityResult(PhotoPickActivity.REQUEST_PICK, Activity.RESULT_OK, data);
        // Starts at 1 because entry 0 is the "code ..." line; each later path is replaced by its
        // file's contents, so the assertion compares "a" and "b" rather than path strings.
        for (int i = 1; i < picked.size(); i++) {
            picked.set(i, new String(Files.readAllBytes(new File(picked.get(i)).toPath()), StandardCharsets.UTF_8));
        }
        assertEquals(Arrays.asList("code 1001", "a", "b"), picked);
    }

    /**
     * Writes the text as UTF-8 into <cacheDir>/<text>.jpg, overwriting any earlier file; the bytes
     * are a marker, not image data.
     */
    private static File file(Activity activity, String text) throws Exception {
        File file = new File(activity.getCacheDir(), text + ".jpg");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void flipperBindsTheShownItemAndWrapsAround() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each item view inflated from item_search_history is cast to TextView, and setData writes
        // index plus model, so item 1 "b" shows "1b".
        AutoViewFlipper<String> flipper = new AutoViewFlipper<String>(activity, null) {
            public int getItemView() {
                return R.layout.item_search_history;
            }

            public void setData(View view, int index, String model) {
                ((TextView) view).setText(index + model);
            }
        };
        List<String> shown = new ArrayList<>();
        flipper.update(Arrays.asList("a", "b", "c"));
        // Four reads over three items: 0a, 1b, 2c, then the third showNext wraps back to the first
        // item, giving 0a again.
        for (int i = 0; i < 4; i++) {
            shown.add(((TextView) flipper.getCurrentView()).getText().toString());
            flipper.showNext();
        }
        // The loop left the flipper on 1b, and this call moves it to 2c, an index the two-item
        // list lacks. Reading "0x" therefore shows update restarts at the new list's first item,
        // and the child count of 2 shows one child per new item.
        flipper.showNext();
        flipper.update(Arrays.asList("x", "y"));
        shown.add(((TextView) flipper.getCurrentView()).getText().toString());
        assertEquals(Arrays.asList("0a", "1b", "2c", "0a", "0x"), shown);
        assertEquals(2, flipper.getChildCount());
    }

    @Test
    public void stepBarMovesToTheIndicatorByStepsAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepViewIndicator step = new StepViewIndicator(activity, null);
        View[] views = new View[3];
        // Three 20 px wide views at lefts 0, 100 and 280, so their centres are 10, 110 and 290.
        int[] lefts = {0, 100, 280};
        for (int i = 0; i < 3; i++) {
            views[i] = new View(activity);
            views[i].layout(lefts[i], 0, lefts[i] + 20, 10);
        }
        step.setLeftView(views[0]);
        step.setIndicatorView(views[1]);
        step.setRightView(views[2]);
        // oldIndicator is private, so it is read by reflection after every draw to record where
        // the bar is.
        Field bar = StepViewIndicator.class.getDeclaredField("oldIndicator");
        bar.setAccessible(true);
        // The 300 x 10 bitmap is wide enough to hold all three views.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 10, Bitmap.Config.ARGB_8888));
        List<Integer> positions = new ArrayList<>();
        // (110 - 10) / 5 = 20 draws reach the target, and the two extra draws prove the bar holds
        // there instead of overshooting.
        for (int i = 0; i < 22; i++) {
            step.draw(canvas);
            positions.add(bar.getInt(step));
        }
        // 5 px steps from the left view's centre, 10, to the indicator's, 110, then stays.
        assertEquals(20, positions.indexOf(110) + 1);
        assertEquals(110, (int) positions.get(21));

        // The indicator's centre moves to 97, 13 px back from 110: 5 px steps give 105 and 100,
        // and the third draw must stop at 97 rather than go on to 95.
        views[1].layout(87, 0, 107, 10);
        step.draw(canvas);
        step.draw(canvas);
        step.draw(canvas);
        assertEquals(97, bar.getInt(step));
    }

    @Test
    public void downloadPageCellsShowTheirPositions() {
        // The grid must hold six laid-out children, each a TextView showing its own position.
        GridView grid = start(MainActivity.class).findViewById(R.id.gvSongList);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5"), cells);
    }
}
