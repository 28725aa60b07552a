/*
 * Shows titled sections. Each section holds its own horizontal RecyclerView of items from a
 * VerticalModel, plus a button that opens MainActivity for that section's title. Every bind builds
 * a fresh HorizontalRecyclerViewAdapter over the section's HorizontalModel list and wires it into
 * the row's inner list.
 */
package com.fennolor.naruto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.naruto.MainActivity;
import com.fennolor.naruto.model.GloableVariable;
import com.fennolor.naruto.model.HorizontalModel;
import com.fennolor.naruto.model.VerticalModel;
import com.viztushar.stickers.R;

import java.util.ArrayList;

public class VerticalRecyclerViewAdapter extends RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder> {
    /**
     * The constructor replaces this with the caller's list itself, so setList appends to that same
     * list.
     */
    private ArrayList<VerticalModel> mArrayList = new ArrayList<>();
    private Context mContext;

    public VerticalRecyclerViewAdapter(Context mContext, ArrayList<VerticalModel> mArrayList) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
    }

    @NonNull
    @Override
    public VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical, parent, false);
        return new VerticalRecyclerViewHolder(layout);
    }

    /**
     * Appends rather than replaces, then rebinds every row, so calling it twice with the same
     * three sections shows six rows.
     */
    public void setList(ArrayList<VerticalModel> list) {
        this.mArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder holder, int position) {

        final VerticalModel current = mArrayList.get(position);
        final ArrayList<HorizontalModel> arrayList = current.getArrayList();
        holder.tvTitle.setText(current.getTitle());
        HorizontalRecyclerViewAdapter horizontalRecyclerViewAdapter = new HorizontalRecyclerViewAdapter(mContext, arrayList);

        // A fixed size tells the inner list that changes to its items do not alter its own bounds,
        // so it can skip relayout for them.
        holder.rvHorizontal.setHasFixedSize(true);
        // A new horizontal layout manager is set on every bind, replacing the one left from the
        // view's previous row.
        holder.rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        holder.rvHorizontal.setAdapter(horizontalRecyclerViewAdapter);
        // With nested scrolling off, the inner list does not hand its scroll to the enclosing
        // list.
        holder.rvHorizontal.setNestedScrollingEnabled(false);

        // A tap records the section title as the main category before MainActivity opens.
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                GloableVariable.setMain_category(current.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds the title, the More button and the inner list, found once per inflated row.
     */
    class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Button btnMore;
        RecyclerView rvHorizontal;

        public VerticalRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rvHorizontal = itemView.findViewById(R.id.rvHorizontal);
            btnMore=itemView.findViewById(R.id.btnMore);
        }
    }
}
