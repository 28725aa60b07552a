/*
 * Shows a list of images full screen in a swipeable pager inside a dialog, and lets the user save
 * the current image, share it, set it as the wallpaper or hand it to a Set As chooser. The caller
 * passes the list and a start index as arguments, and onCreateView builds the pager from them.
 * Each page selection updates the count label and the shared Url field, and every action button
 * reads that field. Each action runs an AsyncTask that downloads Url off the main thread while a
 * ring progress view shows the percent, then finishes on the main thread only if the fragment is
 * still added. Interstitial ads are loaded through loadads on every sixth page selection since the
 * last load, on each save click and after each wallpaper attempt, and the last ad is released in
 * onDestroy.
 */
package com.fennolor.naruto.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.naruto.Image;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionMenu;
import com.joaquimley.faboptions.FabOptions;
import com.squareup.picasso.Picasso;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.viztushar.stickers.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

/**
 * A full-screen dialog whose pages, count label and action buttons all read from images and from
 * the Url of the selected page. It also handles the clicks on its own option buttons through
 * onClick.
 */
public class WallpaperDialogFragment extends DialogFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView lblCount;
    private MyViewPagerAdapter myViewPagerAdapter;
    ImageView img_right, img_left;
    FabOptions fabOptions;
    FloatingActionMenu btnClick;
    DisplayMetrics displayMetrics;
    WallpaperManager wallpaperManager;
    int width, height;
    /**
     * Holds the large-image URL of the selected page, set by displayMetaInfo. Every action in
     * onClick downloads from this value, so it must be set before any button is pressed.
     */
    String Url;
    ColorfulRingProgressView progress_bar_type;
    ProgressBar progressBar;
    private ArrayList<Image> images;
    /**
     * Holds the start index read from the "position" argument. It is used only for the first page
     * shown and is not updated as the user swipes.
     */
    private int selectedPosition = 0;
    /**
     * Holds the single live interstitial. loadads destroys the previous ad before creating
     * another, and onDestroy releases the last one.
     */
    private InterstitialAd interstitialAd;
    int pageChangeCount = 0;
    boolean isClicked = false;
    /**
     * Returns a fragment with no arguments. The caller must still call setArguments with an
     * "images" ArrayList and a "position" int, because onCreateView reads both from
     * getArguments().
     */
    public static WallpaperDialogFragment newInstance() {
        return new WallpaperDialogFragment();
    }

    private final String TAG = WallpaperDialogFragment.class.getSimpleName();
    int adtype = 1;

    public WallpaperDialogFragment() {
        // Required empty public constructor


    }

    /**
     * Builds the pager and wires the buttons. The adapter is attached before setCurrentItem so
     * that the start index falls within getCount().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallpaper_slider, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        lblCount = view.findViewById(R.id.lbl_count);
        fabOptions = view.findViewById(R.id.fab_options);
        // The menu resource supplies the option buttons whose ids onClick switches on.
        fabOptions.setButtonsMenu(R.menu.faboptions);
        btnClick = view.findViewById(R.id.btnClick);
        img_right = view.findViewById(R.id.img_right);
        img_left = view.findViewById(R.id.img_left);
        progressBar = view.findViewById(R.id.progress);
        progress_bar_type = view.findViewById(R.id.crpv);
        // Both arguments are required. A missing Bundle throws here, and a position outside 0 to
        // images.size()-1 makes displayMetaInfo throw.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");
        // Installs a VM policy built with no detections, which replaces any VM policy checks set
        // earlier for the whole app process, not only for this dialog.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener keeps the label and Url in step with the visible page and counts selections
        // for ad pacing.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        setCurrentItem(selectedPosition);

        // Any touch on the pager closes the floating menu if it is open. Returning false leaves
        // the event to the ViewPager, so swipes still change pages.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (btnClick.isOpened()) {
                    btnClick.close(true);
                }
                return false;
            }
        });

        // This fragment's onClick handles the option buttons inside fabOptions.
        fabOptions.setOnClickListener(this);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the index into 0 to getCount()-1, so pressing right on the last
                // page stays on that page. A real move triggers onPageSelected, which updates Url.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                isClicked = false;
                myViewPagerAdapter.notifyDataSetChanged();

            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the right arrow but moves one page back. On the first page the index
                // -1 is clamped to 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                isClicked = false;
                myViewPagerAdapter.notifyDataSetChanged();


            }
        });

        return view;

    }

    /**
     * Jumps to the start page without animation and fills the label and Url from selectedPosition,
     * which equals position at its only call.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    //	page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // Runs on the main thread for each newly selected page, whether it was reached by a swipe
        // or by an arrow button.
        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
            isClicked = false;
            myViewPagerAdapter.notifyDataSetChanged();

            // Ads are paced by page changes. Each selection raises pageChangeCount until it reaches
            // 5, and the sixth selection calls loadads, which resets pageChangeCount to 0. A save
            // also calls loadads, so it restarts the count.
            if (pageChangeCount == 5) {
                loadads();
            } else {
                pageChangeCount = pageChangeCount + 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Shows a 1-based count, so position 0 of 12 images gives "1 / 12", and stores that image's
     * large URL in Url for the action buttons.
     */
    private void displayMetaInfo(int position) {
        lblCount.setText((position + 1) + " / " + images.size());
        Url = images.get(position).getLarge();


    }

    //	adapter
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        /**
         * Holds only the page inflated most recently. The pager tracks pages by the object that
         * instantiateItem returns, not by this field.
         */
        View view;

        /**
         * Inflates a new page for each position and starts an asynchronous Picasso load of that
         * image's large URL. It then adds the page to the container and returns the view itself as
         * the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            wallpaperManager = WallpaperManager.getInstance(getActivity());
            ImageView imageViewPreview = view.findViewById(R.id.image_preview);

            final Image image = images.get(position);
            Log.d("data", "check");
            final Handler handler = new Handler();
            Picasso.get().load(image.getLarge()).into(imageViewPreview);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Drawable dr = imageViewPreview.getDrawable();
                }
            }, 500);

            container.addView(view);
            return view;

        }


        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Pages are keyed by their own view, so an identity comparison matches the object that
         * instantiateItem returned.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view the pager has discarded, which is the same view that instantiateItem
         * returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, so it is called here rather than in
        // onCreateView. The theme makes the dialog fill the screen with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);

    }

    /**
     * Dispatches the option buttons. Each action reads Url at click time, so it works on the page
     * shown at that moment even if the user swipes while the task runs.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fabSet1:
                // Downloads the image and offers it to a Set As chooser.
                new Set_Profile_FileFromURL().execute(Url);
                break;

            case R.id.fabSave:
                new DownloadFileFromURL().execute(Url);
                // Ads load as soon as the button is pressed, not after the save finishes, and
                // loadads also restarts the page counter.
                loadads();
                break;
            case R.id.faboptions_download:
                // This id sets the image as the system wallpaper.
                new Set_Wallpaper_FileFromURL().execute(Url);

                break;
            case R.id.faboptions_share:
                new Share_Wallpaper_FileFromURL().execute(Url);
                break;
            default:
                break;
        }
    }

    public void GetScreenWidthHeight() {
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * Writes the bitmap to the shared cache PNG, then opens a Set As chooser with its content URI.
     * The grant flags let the chosen app open the URI. If getImageToShare fails, it returns null
     * and the intent carries no data.
     */
    void setImage_Profile(Bitmap bitmap) {
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

        intent.putExtra("mimeType", "image/png");
        Uri uri = getImageToShare(bitmap);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Normalizing lowercases the scheme and the MIME type before they are set on the intent.
        intent.setDataAndTypeAndNormalize(uri, "image/png");
        startActivity(Intent.createChooser(intent, "Set As"));
    }

    /**
     * Downloads Url fully into memory, decodes it and sets it as the system wallpaper on the main
     * thread. A network or decode failure gives a null bitmap and an Error toast.
     */
    class Set_Wallpaper_FileFromURL extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar_type.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected Bitmap doInBackground(String... f_url) {
            return downloadImage(f_url[0]);
        }

        /**
         * Reads the whole response into a byte array before decoding, so the full file is held in
         * memory. Any URL or I/O error is printed and leaves the result null.
         */
        private Bitmap downloadImage(String urlString) {
            Bitmap bitmap = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                // The length comes from this connection, while openStream below opens its own
                // connection for the bytes. getContentLength returns -1 when the server sends no
                // length.
                final int lengthOfFile = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
                byte[] buffer = new byte[512];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    final long finalTotal = total;
                    // This task never calls publishProgress, so the percent is posted to the view
                    // directly. For example, a 2048-byte file shows 25 after the first 512-byte
                    // read.
                    progress_bar_type.post(new Runnable() {
                        @Override
                        public void run() {

                            // Skipping an unknown or zero length avoids dividing by zero. Because
                            // the multiply is done on a long, files above about 21 MB do not
                            // overflow.
                            if (lengthOfFile > 0)
                                progress_bar_type.setPercent((int) ((finalTotal * 100) / lengthOfFile));
                        }
                    });
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution. decodeByteArray returns null if
                // it cannot decode the bytes as an image.
                options.inSampleSize = 1;
                byte[] bytes = byteArrayOutputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed even when an error occurs, and FileUtils ignores a
                // stream left null by an early exception.
                FileUtils.close(inputStream);
                FileUtils.close(bufferedOutputStream);
            }
            return bitmap;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_bar_type.setPercent(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task hide the progress indicator
         **/
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // hide the progress indicator after the file was downloaded
            progress_bar_type.setVisibility(View.GONE);
            // The download may finish after the dialog is dismissed. Without this check,
            // getContext() could be null for the toasts and the wallpaper call.
            if (!isAdded())
                return;
            // Ads load here even when the download failed, because this call runs before the null
            // check.
            loadads();
            if (bitmap == null) {
                Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            WallpaperManager wpm = WallpaperManager.getInstance(getContext());

            try {
                // setBitmap replaces the system wallpaper and throws IOException on failure, which
                // the catch below reports.
                wpm.setBitmap(bitmap);
                Toast.makeText(getContext(), "Wallpaper Set Successfully",
                        Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Uses the same download and decode as the wallpaper task but hands the bitmap to
     * setImage_Profile, and it does not load ads.
     */
    class Set_Profile_FileFromURL extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar_type.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected Bitmap doInBackground(String... f_url) {
            return downloadImage(f_url[0]);
        }

        /**
         * Works the same as the wallpaper task's download: the whole body is held in memory,
         * progress is posted directly, and any error gives null.
         */
        private Bitmap downloadImage(String urlString) {
            Bitmap bitmap = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                final int lengthOfFile = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
                byte[] buffer = new byte[512];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    final long finalTotal = total;
                    progress_bar_type.post(new Runnable() {
                        @Override
                        public void run() {

                            if (lengthOfFile > 0)
                                progress_bar_type.setPercent((int) ((finalTotal * 100) / lengthOfFile));
                        }
                    });
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                byte[] bytes = byteArrayOutputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(inputStream);
                FileUtils.close(bufferedOutputStream);
            }
            return bitmap;
        }


        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_bar_type.setPercent(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task hide the progress indicator
         **/
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // hide the progress indicator after the file was downloaded
            progress_bar_type.setVisibility(View.GONE);
            // Skips the chooser if the dialog is gone, since startActivity throws on a fragment
            // that is not attached.
            if (!isAdded())
                return;
            if (bitmap == null) {
                Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            setImage_Profile(bitmap);
        }
    }

    /**
     * Provides close helpers that accept null and print and swallow any IOException, so a finally
     * block can close streams that were never opened.
     */
    public static class FileUtils {
        public static void close(InputStream inputStream) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public static void close(OutputStream outputStream) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams Url straight into a new JPEG under the public Pictures directory and returns its
     * path, or null after any exception.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar_type.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This task connects explicitly, but openStream below still opens a separate
                // connection for the body.
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // Uses an 8192-byte input buffer, with 1024-byte reads into data below.
                input = new BufferedInputStream(url.openStream(), 8192);
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                System.out.println(root + " Root value in save Image Function");
                // The folder is named after the app_name string from the imported R class, and
                // mkdirs also creates any missing parent folders.
                File myDir = new File(root + "/" + getResources().getString(com.wang.avi.R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Random generator = new Random();
                // nextInt(10000) gives 0 to 9999, so file names range from Image-0.jpg to
                // Image-9999.jpg. A number already taken is drawn again, so no earlier file is
                // replaced.
                int m = generator.nextInt(10000);
                String fname = "Image-" + m + ".jpg";
                File file = new File(myDir, fname);
                while (file.exists())
                    file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;
                // Progress is sent through publishProgress as a string and parsed back in
                // onProgressUpdate. For example, 51200 of 102400 bytes publishes "50", and nothing
                // is published when the length is unknown.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lengthOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Closing here and again in finally does no harm. The returned path is what
                // onPostExecute checks for null.
                return file.getPath();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
            } finally {
                FileUtils.close(input);
                FileUtils.close(output);
            }

            // Only a failed save returns null.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_bar_type.setPercent(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task hide the progress indicator
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // hide the progress indicator after the file was downloaded
            progress_bar_type.setVisibility(View.GONE);
            // Returns before the toast if the dialog was dismissed while the file was saving.
            if (!isAdded())
                return;
            Log.e("data", "check url" + file_url);
            Toast.makeText(getContext(), file_url == null ? "Error!" : "Saved Successfully",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the last interstitial before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Replaces any earlier interstitial, requests a new one and shows it as soon as it loads. It
     * also sets pageChangeCount to 0, so each call restarts the six-selection count.
     */
    public void loadads() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");

        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            // Shows the ad as soon as it is ready. onError does nothing, so a failed load shows no
            // ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed. Show the ad!
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial is displayed.
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when the interstitial is dismissed.
            }
        };

        // Loading is asynchronous, and the callbacks arrive later through adListener.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());

        pageChangeCount = 0;
    }


    /**
     * Writes the bitmap as a PNG to images/shared_image.png in the app cache and returns a content
     * URI for it. If writing or creating the URI fails, it shows a toast and returns null. Each
     * call overwrites the same file.
     */
    private Uri getImageToShare(Bitmap src) {
        File cachePath = new File(getActivity().getCacheDir(), "images");
        Uri contentUri;
        FileOutputStream stream = null;

        try {
            cachePath.mkdirs(); // don't forget to make the directory
            File newFile = new File(cachePath, "shared_image.png");
            stream = new FileOutputStream(newFile);  // overwrites this image every time
            // PNG is lossless, so the quality value of 100 has no effect.
            src.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache images folder. Otherwise getUriForFile throws, and the catch returns null.
            contentUri = FileProvider.getUriForFile(getActivity(), "com.fennolor.ganesh.ganpati.sticker.fileprovider", newFile);
        } catch (Exception e) {
            contentUri = null;
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            FileUtils.close(stream);
        }
        return contentUri;
    }

    /**
     * Writes to the same cache file as getImageToShare, so either method overwrites what the other
     * wrote. It returns a file URI instead of a content URI.
     */
    private Uri getImageFileUriToShare(Bitmap src) {
        File cachePath = new File(getActivity().getCacheDir(), "images");
        Uri contentUri;
        FileOutputStream stream = null;

        try {
            cachePath.mkdirs(); // don't forget to make the directory
            File newFile = new File(cachePath, "shared_image.png");
            stream = new FileOutputStream(newFile);  // overwrites this image every time
            src.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            contentUri = Uri.fromFile(newFile);
        } catch (Exception e) {
            contentUri = null;
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            FileUtils.close(stream);
        }
        return contentUri;
    }

    /**
     * Downloads the image, writes it through getImageToShare, and offers the resulting URI to a
     * share chooser.
     */
    class Share_Wallpaper_FileFromURL extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar_type.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected Bitmap doInBackground(String... f_url) {
            return downloadImage(f_url[0]);
        }

        private Bitmap downloadImage(String urlString) {
            Bitmap bitmap = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                final int lengthOfFile = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
                byte[] buffer = new byte[512];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    final long finalTotal = total;
                    progress_bar_type.post(new Runnable() {
                        @Override
                        public void run() {

                            if (lengthOfFile > 0)
                                progress_bar_type.setPercent((int) ((finalTotal * 100) / lengthOfFile));
                        }
                    });
                    bufferedOutputStream.write(buffer, 0, read);
                }
                bufferedOutputStream.flush();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                byte[] bytes = byteArrayOutputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(inputStream);
                FileUtils.close(bufferedOutputStream);
            }
            return bitmap;
        }


        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_bar_type.setPercent(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task hide the progress indicator
         **/
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // hide the progress indicator after the file was downloaded
            progress_bar_type.setVisibility(View.GONE);
            // Stops before using getContext() or startActivity if the dialog is gone.
            if (!isAdded())
                return;
            if (bitmap == null) {
                Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The content URI of the cached PNG goes out as EXTRA_STREAM with a wildcard image
            // type, so any app that accepts images can be chosen.
            Uri uri = getImageToShare(bitmap);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }


}
