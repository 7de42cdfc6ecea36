/*
 * Drives a grid of picked pictures. setList hands it the caller's list, getItemCount appends an
 * add cell when allowed, and onBindViewHolder shows either the picture or the add marker in the
 * same cell layout. Taps go to OnAddPicClickListener for the add cell and to OnItemClickListener,
 * with the picture index, for the others. Neither setter refreshes the grid.
 */
package com.dd2007.app.wuguanban.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd2007.app.wuguanban.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格: shows the chosen pictures and, when adding is allowed and fewer than selectMax are
 * shown, one "+" cell after them. The list given to setList is kept, so callers add to it and
 * call notifyDataSetChanged.
 */
public class ChooseImgAdapter extends RecyclerView.Adapter<ChooseImgAdapter.ViewHolder> {

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    private final boolean canAdd;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine pictures by default; at or above the limit no add cell is shown.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public ChooseImgAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this(context, onAddPicClickListener, true);
    }

    /**
     * canAdd false shows the pictures only, with no "+" cell.
     */
    public ChooseImgAdapter(Context context, OnAddPicClickListener onAddPicClickListener, boolean canAdd) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
        this.canAdd = canAdd;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean isAddCell(int position) {
        // True only for the slot just past the last picture, which exists only when getItemCount
        // added one; with 3 pictures, positions 0 to 2 are pictures and 3 is the add cell.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells and 9 pictures give 9 cells with no add cell;
        // when canAdd is false the count is always list.size().
        return canAdd && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.griditem_choose_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // Both views are set on every bind because holders are recycled between picture cells
            // and the add cell.
            holder.ivImg.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getPath()).into(holder.ivImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so the index stays
                // right after items shift. NO_POSITION means the holder no longer has an adapter
                // position.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isAddCell(pos)) {
                    // Either listener may be null; a tap then does nothing.
                    if (onAddPicClickListener != null) {
                        onAddPicClickListener.onAddPicClick();
                    }
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvAdd;

        ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_choose_img);
            tvAdd = (TextView) view.findViewById(R.id.tv_add_img);
        }
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * position indexes the list given to setList.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
