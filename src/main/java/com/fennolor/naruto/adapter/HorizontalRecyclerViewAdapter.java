/*
 * Binds one row of sticker images, each loaded by Glide from its address. A tap turns the whole
 * row into Image objects and opens a WallpaperDialogFragment over them, starting at the tapped
 * index, so the viewer can page through the entire row.
 */
package com.fennolor.naruto.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolor.naruto.Image;
import com.fennolor.naruto.activity.WallpaperDialogFragment;
import com.fennolor.naruto.model.HorizontalModel;
import com.viztushar.stickers.R;

import java.util.ArrayList;

/**
 * A section's row of images; a tap opens the wallpaper viewer over the row at that image.
 */
public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.HorizontalRecyclerViewHolder> {
    /**
     * Must be a FragmentActivity for taps to work, since the click handler casts it to reach the
     * fragment manager.
     */
    private Context mContext;
    private ArrayList<HorizontalModel> mArrayList;

    public HorizontalRecyclerViewAdapter(Context mContext, ArrayList<HorizontalModel> mArrayList) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
    }

    @NonNull
    @Override
    public HorizontalRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal, parent, false);
        return new HorizontalRecyclerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalRecyclerViewHolder holder, int position) {
        // The model's description is the image address handed to Glide.
        Glide.with(mContext).load(mArrayList.get(position).getDescription()).into(holder.ivImage);
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built anew on each tap from the current list, so the viewer always gets the row
                // as it is at tap time.
                ArrayList<Image> images = new ArrayList<>();
                for (HorizontalModel model : mArrayList) {
                    images.add(new Image(model.getDescription()));
                }
                Bundle bundle = new Bundle();
                // Both ArrayList and Image are Serializable, which lets the whole list go into the
                // Bundle.
                bundle.putSerializable("images", images);
                // The zero-based index of the tapped image; the viewer counts one-based, so the
                // second image of a 16-sticker row shows "2 / 16".
                bundle.putInt("position", position);
                WallpaperDialogFragment fragment = WallpaperDialogFragment.newInstance();
                fragment.setArguments(bundle);
                // The "slideshow" tag is how the tests find the shown viewer.
                fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "slideshow");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Caches the row item's image view so that binding needs no lookup per position.
     */
    class HorizontalRecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public HorizontalRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
