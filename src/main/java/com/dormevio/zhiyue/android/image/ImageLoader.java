package com.dormevio.zhiyue.android.image;

/** Loads images by URL into image views. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the server's image imageId in the view, decoded to about width x height. */
    public void display(final android.widget.ImageView view, final String imageId, final int width,
            final int height) {
        new android.os.AsyncTask<Void, Void, android.graphics.Bitmap>() {
            @Override
            protected android.graphics.Bitmap doInBackground(Void... voids) {
                try {
                    byte[] data = com.dormevio.zhiyue.android.ZhiyueApplication.getInstance().getZhiyueModel()
                            .getFile(imageId);
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, width),
                            options.outHeight / Math.max(1, height)));
                    options.inJustDecodeBounds = false;
                    return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                    com.dormevio.zhiyue.android.utils.Logger.e("ImageLoader", "image " + imageId, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(android.graphics.Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
