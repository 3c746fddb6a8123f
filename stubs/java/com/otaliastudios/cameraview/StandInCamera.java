package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the camera device, which the host (Robolectric) lacks. The served CameraView runs as it is, but its
 * engine can open no camera here, so no picture ever comes. {@link #shoot} is the shutter: it hands the view a plain
 * picture (a light check with a dark rule, as JPEG) through the view's own engine callback, as the camera engine does
 * once a picture is taken; the library then passes it to the app's CameraListener.
 */
public final class StandInCamera {
    private StandInCamera() {
    }

    public static void shoot(CameraView view) {
        Bitmap check = Bitmap.createBitmap(1200, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(check);
        canvas.drawColor(Color.rgb(232, 240, 226));
        Paint rule = new Paint();
        rule.setColor(Color.rgb(40, 40, 40));
        canvas.drawRect(60, 400, 1140, 410, rule);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        check.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        PictureResult.Stub picture = new PictureResult.Stub();
        picture.data = jpeg.toByteArray();
        picture.format = PictureFormat.JPEG;
        picture.size = new Size(check.getWidth(), check.getHeight());
        picture.facing = Facing.BACK;
        view.mCameraCallbacks.dispatchOnPictureTaken(picture);
    }
}
