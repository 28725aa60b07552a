/*
 * Lists sticker packs as cards. Each card has a title, a tray image and up to eight sticker
 * previews, loaded through Glide from a VerticalModel and its HorizontalModel items. Tapping a
 * card records the main category, the pack title and its size in GloableVariable. openFileTray
 * then loads the tray image and centers it on a 96 by 96 icon. It registers a new pack under a
 * fresh random identifier, saves the sticker book and opens Subcategory_Activity with that
 * identifier.
 */
package com.fennolor.naruto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennolor.naruto.DataArchiver;
import com.fennolor.naruto.StickerBook;
import com.fennolor.naruto.StickerPack;
import com.fennolor.naruto.activity.Subcategory_Activity;
import com.fennolor.naruto.model.GloableVariable;
import com.fennolor.naruto.model.HorizontalModel;
import com.fennolor.naruto.model.VerticalModel;
import com.viztushar.stickers.R;

import java.util.ArrayList;
import java.util.UUID;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Context shared by all Glide loads and by the activity start on a tap.
     */
    Context context;

    /**
     * Both constructors replace this empty list with the caller's own list, not a copy.
     */
    private ArrayList<VerticalModel> mArrayList = new ArrayList<>();
    /**
     * mainCategory is the value a tap writes as the main category. Binding and taps take the tray
     * image from each row's model.
     */
    String tray_image_file,mainCategory;


    public StickerAdapter(Context context, ArrayList<VerticalModel> arrayList, String tray_image_file, String mainCategory) {
        this.context = context;
        this.mArrayList = arrayList;
        this.tray_image_file = tray_image_file;
        this.mainCategory = mainCategory;
    }

    /**
     * This constructor leaves mainCategory null, so a tap then stores a null main category.
     */
    public StickerAdapter(Context context, ArrayList<VerticalModel> arrayList, String tray_image_file) {
        this.context = context;
        this.mArrayList = arrayList;
        this.tray_image_file = tray_image_file;
    }

    @NonNull
    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker_new_round, parent, false);
        return new StickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.ViewHolder holder, int position) {
        // A row with fewer than eight stickers loads null into the slots past its last one, which
        // clears them.
        VerticalModel current = mArrayList.get(position);
        holder.name.setText(current.getTitle());
        ArrayList<HorizontalModel> horizontalModels = current.getArrayList();
        // The tray and slots one to four use these options: the error drawable as placeholder,
        // every cache form kept on disk, no animation and no fit or crop transformation.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.sticker_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();
        Glide.with(context).load(current.getTray_image_file())
                .apply(requestOptions)
                .into(holder.tray_image);
        // Each preview uses the item's description as its image source. The size check yields null
        // past the end, so get is never called on a missing index.
        Glide.with(context).load(horizontalModels.size() > 0 ? horizontalModels.get(0).getDescription() : null).apply(requestOptions).into(holder.imone);
        Glide.with(context).load(horizontalModels.size() > 1 ? horizontalModels.get(1).getDescription() : null).apply(requestOptions).into(holder.imtwo);
        Glide.with(context).load(horizontalModels.size() > 2 ? horizontalModels.get(2).getDescription() : null).apply(requestOptions).into(holder.imthree);
        Glide.with(context).load(horizontalModels.size() > 3 ? horizontalModels.get(3).getDescription() : null).apply(requestOptions).into(holder.imfour);
        // Slots five to eight load without these options, so Glide's defaults apply there and no
        // placeholder shows while they load.
        Glide.with(context).load(horizontalModels.size() > 4 ? horizontalModels.get(4).getDescription() : null).into(holder.imfive);
        Glide.with(context).load(horizontalModels.size() > 5 ? horizontalModels.get(5).getDescription() : null).into(holder.imsix);
        Glide.with(context).load(horizontalModels.size() > 6 ? horizontalModels.get(6).getDescription() : null).into(holder.imseven);
        Glide.with(context).load(horizontalModels.size() > 7 ? horizontalModels.get(7).getDescription() : null).into(holder.imeight);
        // Each bind sets a new listener that holds this row's model, replacing the listener from
        // the view's previous row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("data", "data>>");
                // Main category, title and size are stored before the tray load starts, so they
                // are already set when the pack screen opens from the load's callback.
                GloableVariable.setMain_category(mainCategory);
                GloableVariable.setSub_category(current.getTitle());
                GloableVariable.setSize(current.getSize());
                // The row's title becomes the pack name, the creator is fixed, and the row's tray
                // image URL is loaded for the icon.
                openFileTray(current.getTitle(), "Sticker Studio", current.getTray_image_file(),context);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Static, so it keeps no reference to the adapter. Its views are found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar bar;
        RelativeLayout rl;
        TextView name;
        ImageView imone, imtwo, imthree, imfour, imfive, imsix, imseven, imeight,tray_image;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.rv_sticker_name);
            imone = itemView.findViewById(R.id.sticker_one);
            imtwo = itemView.findViewById(R.id.sticker_two);
            imthree = itemView.findViewById(R.id.sticker_three);
            imfour = itemView.findViewById(R.id.sticker_four);
            imfive = itemView.findViewById(R.id.sticker_five);
            imsix = itemView.findViewById(R.id.sticker_six);
            imseven = itemView.findViewById(R.id.sticker_seven);
            imeight = itemView.findViewById(R.id.sticker_eight);
            tray_image=itemView.findViewById(R.id.pack_try_image);
            cardView=itemView.findViewById(R.id.card_view);
        }
    }
    /**
     * Loads the tray image as a bitmap through submit(), with no view involved. A failed load
     * returns false and stops there. A loaded one is turned into the icon and used to create the
     * pack.
     */
    public static void openFileTray(final String name, final String creator, final String trayUrl, final Context context) {
        Glide.with(context)
                .asBitmap()
                .load(trayUrl)
                .addListener(
                        new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Centers the image, unscaled, on a transparent 96 by 96 canvas. A
                                // 128 by 128 image is offset by 48 - 64 = -16 on each axis, so 16
                                // pixels are cut from every side.
                                Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                                final Matrix matrix = new Matrix();
                                final Canvas canvas = new Canvas(bitmap);
                                canvas.drawColor(Color.TRANSPARENT);
                                matrix.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2, canvas.getHeight() / 2 - resource.getHeight() / 2);
                                canvas.drawBitmap(resource, matrix, null);
                                createNewStickerPackAndOpenIt(name,creator,bitmap,context);
                                // Returning false keeps Glide's normal delivery of the bitmap to
                                // the submit target.
                                return false;
                            }
                        })
                .submit();
    }


    /**
     * A random UUID is the identifier and the title is only the display name, so tapping the same
     * card twice adds two packs with different identifiers. The pack goes into StickerBook, the
     * whole book is written as JSON, and the identifier, not the name, is passed as the
     * sticker_pack extra.
     */
    private static void createNewStickerPackAndOpenIt(String name, String creator, Bitmap packTrayIcon, Context context) {
        String identifier = UUID.randomUUID().toString();
        StickerPack newPack =new StickerPack(identifier,name, creator, packTrayIcon,"","","","",context);
        StickerBook.addStickerPackExisting(newPack);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
        Intent intent = new Intent(context, Subcategory_Activity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", identifier);
        intent.putExtra("isNewlyCreated", true);
        context.startActivity(intent);
    }

}
