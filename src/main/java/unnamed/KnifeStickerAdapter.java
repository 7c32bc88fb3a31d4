/*
 * Gives the knife sticker row its cells from a list of KnifeItem. getCount and getItem read the
 * list directly, and getItemId returns the position. Each cell is an ImageView from item_cell set
 * to the item's drawable, with recycled cells reused rather than inflated again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;

import java.util.ArrayList;

/** The knife sticker panel: one cell per item, in list order, showing its picture. */
public class KnifeStickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<KnifeItem> items;

    public KnifeStickerAdapter(Context context, ArrayList<KnifeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position stands in as the id, matching the index a click reports.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Takes convertView when present, otherwise inflates item_cell against the parent without
        // attaching it. The cast holds only while the layout's root is an ImageView.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cell, parent, false));
        cell.setImageResource(items.get(position).getDrawableId());
        return cell;
    }
}
