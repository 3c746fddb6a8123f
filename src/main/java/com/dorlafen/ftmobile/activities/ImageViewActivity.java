/*
 * Full-screen viewer that decodes an image passed as bytes in its launching intent and shows it
 * with the action bar hidden.
 */
package com.dorlafen.ftmobile.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorlafen.ftmobile.ced.R;

public class ImageViewActivity extends BaseActivity {

    private ImageView imageView;

    /// Show image in the view
    private void showImage(){
        Bitmap bitmap;

        imageView = findViewById(R.id.imageview_main_image);

        // The launching intent must carry the encoded image bytes under the "image" key; the whole
        // array is decoded from offset zero.
        byte[] byteImage = getIntent().getByteArrayExtra("image");
        bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageview);
        setTitle("CheckView");
        showImage();
        getSupportActionBar().hide();
    }

}
