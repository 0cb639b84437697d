/*
 * Shows a list of saved content items with a multi-select mode and an optional trailing progress
 * row. Selection lives in each item's selected flag, and selectionMode decides whether rows show
 * their checkbox. toggleSelection switches the mode on, and cancelSelection switches it off and
 * clears every flag. removeSelected and removeAt copy the whole list into snapshot before removing
 * anything, so undoRemoval can restore it. Each of these calls redraws the whole list with
 * notifyDataSetChanged.
 */
package com.valronor.cs.ck.adapters.saved;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.holder.RecyclerViewHolder;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SavedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Mutated in place by the removal, undo and selection methods, so the caller's list passed to
   * the constructor changes too.
   */
  public List<SavedContentItem> items;
  /**
   * Shallow copy of items taken just before the latest removal. It is null until a removal happens
   * and again after an undo.
   */
  public List<SavedContentItem> snapshot;
  public Context context;
  public SelectionListener listener;
  /**
   * Passed to every bound row and decides whether its checkbox is visible.
   */
  private boolean selectionMode;
  private boolean hasMore;

  public SavedContentAdapter(Context context, List<SavedContentItem> items,
                             SelectionListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  private void clearSelection() {
    for (SavedContentItem item : items) {
      item.setSelected(false);
    }
  }

  /**
   * A negative position only turns selection mode on and redraws, without flipping any item.
   */
  public void toggleSelection(int pos) {
    selectionMode = true;
    if (pos >= 0) {
      items.get(pos).setSelected(!items.get(pos).isSelected());
    }
    notifyDataSetChanged();
  }

  /**
   * Counts flags across all items, so it costs a full pass on each call.
   */
  public int selectedCount() {
    int counter = 0;
    for (SavedContentItem item : items) {
      counter += item.isSelected() ? 1 : 0;
    }
    return counter;
  }

  public List<String> removeSelected() {
    // Taken before the loop so an undo brings back both the removed items and their original
    // order.
    snapshot = new ArrayList<>();
    snapshot.addAll(items);
    List<String> removedIds = new ArrayList<>();
    // Removing through the iterator avoids a ConcurrentModificationException while walking the
    // list.
    Iterator<SavedContentItem> iterator = items.iterator();
    while (iterator.hasNext()) {
      SavedContentItem item = iterator.next();
      if (item.isSelected()) {
        removedIds.add(item.getId());
        iterator.remove();
      }
    }
    notifyDataSetChanged();
    return removedIds;
  }

  public void cancelSelection() {
    selectionMode = false;
    clearSelection();
    notifyDataSetChanged();
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  /**
   * Throws IndexOutOfBoundsException for a position outside items, including the progress-row
   * position.
   */
  public synchronized String removeAt(int pos) {
    snapshot = new ArrayList<>();
    snapshot.addAll(items);
    SavedContentItem item = items.remove(pos);
    notifyDataSetChanged();
    return item.getId();
  }

  @Override
  public int getItemCount() {
    // One more position holds the progress row while hasMore is set.
    return items.size() + (hasMore ? 1 : 0);
  }

  @Override
  public int getItemViewType(int pos) {
    // While hasMore is set, the position after the last item renders as the progress row (type 0).
    // setHasMore does not notify, so the change only shows on the next refresh.
    return (pos >= items.size() && hasMore) ? 0 : 1;
  }

  /**
   * Needs a prior removeSelected or removeAt to set snapshot. The snapshot is cleared afterwards,
   * so a second undo does nothing.
   */
  public void undoRemoval() {
    if (snapshot == null) return;
    items.clear();
    items.addAll(snapshot);
    // The restored items are the same objects, so their selected flags are cleared here to avoid
    // showing stale checks.
    clearSelection();
    notifyDataSetChanged();
    snapshot = null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
    // The progress row has nothing to bind.
    if (getItemViewType(p) == 0) return;
    if (viewHolder instanceof SavedContentViewHolder) {
      SavedContentViewHolder holder = (SavedContentViewHolder) viewHolder;
      holder.bindItem(context, items.get(p));
      holder.bindCheckBox(selectionMode);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // Type 0 comes from getItemViewType for the trailing progress row; every other type becomes a
    // selectable content row wired to listener.
    if (viewType == 0) {
      View viewPagerView = LayoutInflater.from(context).inflate(R.layout.search_result_progress_layout, parent, false);
      holder = new RecyclerViewHolder(viewPagerView);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.search_result_main_layout, parent, false);
      holder = new SavedContentViewHolder(view, listener);
    }
    return holder;
  }

  public interface SelectionListener {
    void onItemClicked(int pos);

    void onSelectionToggled(int pos);
  }
}
