/*
 * Shows one image per URL string in a RecyclerView. Each image is loaded through Glide with .webp
 * replaced by .png in its URL. It also offers a helper that reads a whole input stream into a byte
 * array.
 */
package com.fennolor.naruto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.viztushar.stickers.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StickerDetailsAdapterAPI extends  RecyclerView.Adapter<StickerDetailsAdapterAPI.ViewHolder> {
    List<String> stickers;
    Context context;
    String id, name;

    public StickerDetailsAdapterAPI(List<String> stickers, Context context, String name) {
        this.stickers = stickers;
        this.context = context;
        this.name = name;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDetailsAdapterAPI.ViewHolder holder, int position) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();
        // String.replace changes every occurrence, so a/1.webp becomes a/1.png, and URLs without
        // .webp load unchanged. No placeholder is set here.
        Glide.with(context).load(stickers.get(position).replace(".webp",".png")).apply(requestOptions).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_image);
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1, writing only the len bytes each read filled,
     * since a read may return fewer than the buffer holds. An empty stream gives an empty array,
     * an IOException propagates to the caller, and the stream is left open.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
