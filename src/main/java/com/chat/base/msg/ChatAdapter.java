package com.chat.base.msg;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import items.MessageItem;

/** The message rows of a chat; a row is redrawn in part by a refresh type. */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** What of a row changed: its read/sent status, or all of it. */
    public enum RefreshType {
        status, data
    }

    public final List<MessageItem> items = new ArrayList<>();
    /** The screen the chat is shown in. */
    public Object conversationContext;

    public void refreshItem(int position, RefreshType type) {
        notifyItemChanged(position, type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
