/*
 * Shows one card per category in a RecyclerView, filling a thumbnail, a title and four preview
 * slots through Glide. A category whose sub-name is "Multiple" takes its previews from its
 * sub-category list. Tapping it stores its name in GloableVariable and reopens MainActivity. Any
 * other category loads four numbered PNGs from a server folder named after its sub-name. Tapping
 * it stores both names, and then openFileTray loads the tray image, turns it into a 96 by 96 icon,
 * saves a new sticker pack into the sticker book and opens Subcategory_Activity for it.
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
import com.fennolor.naruto.MainActivity;
import com.fennolor.naruto.StickerBook;
import com.fennolor.naruto.StickerPack;
import com.fennolor.naruto.activity.Subcategory_Activity;
import com.fennolor.naruto.model.CategotList;
import com.fennolor.naruto.model.GloableVariable;
import com.viztushar.stickers.R;

import java.util.ArrayList;

public class All_Cate_Adapter extends RecyclerView.Adapter<All_Cate_Adapter.ViewHolder> {
    /**
     * Context used for every Glide request and for starting activities from a tap.
     */
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, so the rows
     * shown come from that list.
     */
    public ArrayList<CategotList> arrayList = new ArrayList<>();


    public All_Cate_Adapter(ArrayList<CategotList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public All_Cate_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_new, parent, false);
        return new All_Cate_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull All_Cate_Adapter.ViewHolder holder, int position) {
        holder.txtTitle.setText(arrayList.get(position).getName());
        // A TextView only scrolls a marquee while it is selected, so this turns that on if the
        // layout asks for it.
        holder.txtTitle.setSelected(true);
        // One set of options serves every image in the row: the error drawable shows while
        // loading, every cache form is kept on disk, and Glide neither animates nor applies fit or
        // crop transformations.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.sticker_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        if (arrayList.get(position).getSub_name().equals("Multiple")) {
            // With four or more sub-categories, the first four fill the slots. With three or two,
            // only that many slots are loaded. With fewer than two, no slot is loaded here. The
            // slots are cleared first, so a reused row keeps none of its earlier images.
            Glide.with(context).clear(holder.sticker_one);
            Glide.with(context).clear(holder.sticker_two);
            Glide.with(context).clear(holder.sticker_three);
            Glide.with(context).clear(holder.sticker_four);
            if (arrayList.get(position).getSub_categoLists().size() >= 4) {
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(requestOptions).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(requestOptions).into(holder.sticker_two);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(2).getImage()).apply(requestOptions).into(holder.sticker_three);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(3).getImage()).apply(requestOptions).into(holder.sticker_four);
            } else if (arrayList.get(position).getSub_categoLists().size() >= 3) {
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(requestOptions).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(requestOptions).into(holder.sticker_two);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(2).getImage()).apply(requestOptions).into(holder.sticker_three);

            } else if (arrayList.get(position).getSub_categoLists().size() >= 2) {
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(requestOptions).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(requestOptions).into(holder.sticker_two);


            }
        } else {

            // For sub-name abc, the first slot loads the server URL followed by
            // upload/ImageCategory/abc/1.png, and slots two to four use 2.png to 4.png. All four
            // slots get a new load here, and each new load replaces whatever that view showed
            // before.
            String sandbox = MainActivity.serverUrl(context) + "upload/ImageCategory/";
            String oneUrl = sandbox + arrayList.get(position).getSub_name() + "/" + "1.png";
            String twoUrl = sandbox + arrayList.get(position).getSub_name() + "/" + "2.png";
            String threeUrl = sandbox + arrayList.get(position).getSub_name() + "/" + "3.png";
            String fourUrl = sandbox + arrayList.get(position).getSub_name() + "/" + "4.png";
            Glide.with(context).load(oneUrl).apply(requestOptions).into(holder.sticker_one);
            Glide.with(context).load(twoUrl).apply(requestOptions).into(holder.sticker_two);
            Glide.with(context).load(threeUrl).apply(requestOptions).into(holder.sticker_three);
            Glide.with(context).load(fourUrl).apply(requestOptions).into(holder.sticker_four);

        }


        // The large thumbnail always loads the category's own image, whichever branch ran above.
        Glide.with(context).load(arrayList.get(position).getImage()).apply(requestOptions).into(holder.imageView);
        Log.e("data", "size = " + arrayList.get(position).getSub_categoLists().size());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "Multiple" tap only records the main category before reopening MainActivity.
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // Activity.
                if (arrayList.get(position).getSub_name().equals("Multiple")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    GloableVariable.setMain_category(arrayList.get(position).getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Both names are written before the tray load starts, so they are already set
                    // when the pack screen opens from the load's callback.
                    GloableVariable.setMain_category(arrayList.get(position).getName());
                    GloableVariable.setSub_category(arrayList.get(position).getSub_name());


                    // The sub-name serves as both the pack name and its identifier, the creator is
                    // fixed, and getTry_pack supplies the tray image URL.
                    openFileTray(arrayList.get(position).getSub_name(), "Sticker Studio", arrayList.get(position).getTry_pack(), context);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the thumbnail, the title, the card and the four preview slots, found once per inflated
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, sticker_one, sticker_two, sticker_three, sticker_four;
        CardView cardView;
        TextView txtTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivThumb);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            cardView = itemView.findViewById(R.id.card_view);
            sticker_one = itemView.findViewById(R.id.sticker_one);
            sticker_two = itemView.findViewById(R.id.sticker_two);
            sticker_three = itemView.findViewById(R.id.sticker_three);
            sticker_four = itemView.findViewById(R.id.sticker_four);

        }
    }

    /**
     * Loads the tray image as a bitmap through submit(), so no view is involved and all further
     * work happens in the listener. If the load fails, the listener returns false and nothing
     * follows: no pack is made and no screen opens.
     */
    public static void openFileTray(final String name, final String creator, final String trayUrl, final Context context) {
        Glide
                .with(context)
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
                                // Centers the loaded image, unscaled, on a transparent 96 by 96
                                // canvas. A 64 by 64 image is offset by 48 - 32 = 16 on each axis,
                                // leaving a 16-pixel border. A 512 by 512 image is offset by 48 -
                                // 256 = -208, so only its middle 96 by 96 region remains. Integer
                                // division rounds half sizes down, so a 65-pixel width also gives
                                // an offset of 16.
                                Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                                final Matrix matrix = new Matrix();
                                final Canvas canvas = new Canvas(bitmap);
                                canvas.drawColor(Color.TRANSPARENT);
                                matrix.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2, canvas.getHeight() / 2 - resource.getHeight() / 2);
                                canvas.drawBitmap(resource, matrix, null);
                                createNewStickerPackAndOpenIt(name, creator, bitmap, context);
                                // Returning false lets Glide still deliver the bitmap to the
                                // submit target as usual.
                                return false;
                            }
                        })
                .submit();
    }

    /**
     * Uses the name as both the identifier and the display name. It adds the pack to StickerBook,
     * writes the whole book out as JSON, and then opens Subcategory_Activity with that name as the
     * sticker_pack extra and the newly-created flag set.
     */
    private static void createNewStickerPackAndOpenIt(String name, String creator, Bitmap packTrayIcon, Context context) {
        StickerPack newPack = new StickerPack(name, name, creator, packTrayIcon, "", "", "", "", context);
        StickerBook.addStickerPackExisting(newPack);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
        Intent intent = new Intent(context, Subcategory_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", name);
        intent.putExtra("isNewlyCreated", true);
        context.startActivity(intent);

    }
}
