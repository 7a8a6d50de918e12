/*
 * Routes a tap on any row of a RecyclerView to one item-click listener, together with the row's
 * adapter position. The constructor registers a child-attach listener that gives each row the
 * shared click handler as the row is attached. That handler reads the listener field on every tap,
 * so setOnItemClickListener may be called before or after rows appear.
 */
package com.lornevel.sobek.patient.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends a tap on a row of a RecyclerView to one listener. The instance is kept in the view's tag
 * under the given key, so addTo on the same view returns it again.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, taps are swallowed silently.
            if (mOnItemClickListener != null) {
                int position = mRecyclerView.getChildAdapterPosition(v);
                // A row that is not bound to an adapter position, such as one being removed, gets
                // NO_POSITION and is skipped, so the listener only sees real positions.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Runs on every attach, so recycled rows get the handler again. It replaces any click
            // listener that the row's own code put on its root view.
            view.setOnClickListener(mOnClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView, int id) {
        mRecyclerView = recyclerView;
        // The tag is set before anything else, so a later addTo with the same key finds this
        // instance and does not register a second attach listener.
        mRecyclerView.setTag(id, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view, int id) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(id);
        if (support == null) {
            support = new ItemClickSupport(view, id);
        }
        return support;
    }

    /**
     * Returns this so it can be chained straight after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
