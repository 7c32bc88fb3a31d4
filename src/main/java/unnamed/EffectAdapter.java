/*
 * Supplies the effect row with one ImageView per drawable id in icons. The cell at
 * selectedPosition gets an orange background and every other cell a transparent one. Selection
 * starts at -1, which no position matches, so no cell is highlighted until setSelectedPosition is
 * called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlero.photo.editor.FightInjuryPhotoEditor.R;

import java.util.ArrayList;

/** The effect row: one icon per effect, the selected cell on a highlight colour. */
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> icons;
    /**
     * -1 matches no position, so nothing starts highlighted.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    /**
     * Only stores the index and asks for no redraw. The highlight moves when getView next runs for
     * the cells, for example on the next layout of the row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cell, parent, false));
        cell.setImageResource(icons.get(position));
        // Both branches set a background, so a reused cell from the highlighted position loses its
        // colour when it shows another position.
        cell.setBackgroundColor(position == selectedPosition ? Color.rgb(249, 168, 37) : Color.TRANSPARENT);
        return cell;
    }
}
