/*
 * Finds the five views of a viewed title's row once, when the binding is built, and keeps them in
 * public fields for the screen to fill. It has no variables, so a rebind does nothing beyond
 * clearing StaticLayoutBinding's flag.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/item_visualization, a viewed title's row: its cover, title and author, and the
 * buttons that borrow it again and take it off the list. It binds no variables: its screen sets
 * its views.
 */
public class ItemVisualizationBinding extends StaticLayoutBinding {

    /**
     * Maps each view id to its slot in the array mapBindings fills: cover 1, title 2, author 3,
     * borrow 4, delete 5, with slot 0 holding the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.visualization_cover, 1);
        sViewsWithIds.put(R.id.visualization_title, 2);
        sViewsWithIds.put(R.id.visualization_author, 3);
        sViewsWithIds.put(R.id.visualization_borrow, 4);
        sViewsWithIds.put(R.id.visualization_delete, 5);
    }
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView visualizationCover;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView visualizationTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView visualizationAuthor;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton visualizationBorrow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView visualizationDelete;

    public ItemVisualizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped views; the filled array goes to the private
        // constructor, which picks the views out by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemVisualizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence a local field count of zero.
        super(bindingComponent, root, 0);
        this.visualizationCover = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.visualizationTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.visualizationAuthor = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.visualizationBorrow = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.visualizationDelete = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which here only clears the flag again.
        invalidateAll();
    }
}
