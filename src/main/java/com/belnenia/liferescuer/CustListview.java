/*
 * Adapts three parallel lists of names, numbers and row ids into list rows, one row per index.
 * getView inflates or reuses a row, fills its two text views, and wires its delete button to
 * remove the matching contact row from the database. The same button also removes that index from
 * all three lists and asks the list to redraw. The adapter keeps the references it is given, so
 * the caller's lists shrink with each delete, and the three must stay the same length.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class CustListview extends BaseAdapter {
	
	Button del;
	String name;
	Context context;
	SQLiteDatabase myDb;
	/**
	 * Database file opened on each delete; the other screens open the same name and read the
	 * contact table written here.
	 */
	String DB_Name="LifeRescure";
	private ArrayList<Integer> listId;
	private ArrayList<String> listName;
	private ArrayList<String> listNumber;
	private Activity activity;

	/**
	 * Caches a row's child views in the row's tag so a reused row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView txtName;
		public TextView txtNumber;
		public Button btndel;
	}

	public CustListview(Activity activity, ArrayList<String> listName,
			ArrayList<String> listNumber, ArrayList<Integer> listId) {
		this.listName = listName;
		this.listNumber = listNumber;
		this.activity = activity;
		this.listId= listId;
	}

	@Override
	public int getCount() {
		// The row count comes from the name list alone, so the number and id lists need at least
		// as many entries or getView throws for the extra index.
		return listName.size();
	}

	@Override
	public Object getItem(int position) {
		return listName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		LayoutInflater inflator = activity.getLayoutInflater();

		// A null convertView means no recycled row is offered, so a new one is inflated and its
		// holder stored in its tag; otherwise the holder stored earlier is read back.
		if (convertView == null) {
		
			viewHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.custcontlist, null);
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtname);
			viewHolder.txtNumber = (TextView) convertView.findViewById(R.id.txtNum);
			viewHolder.btndel = (Button) convertView.findViewById(R.id.Delete);

			convertView.setTag(viewHolder);
	
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txtName.setText(listName.get(position));
		viewHolder.txtNumber.setText(listNumber.get(position));
		viewHolder.btndel.setTag(position);

		// A new listener is set on each bind and replaces the one from the row's earlier position,
		// so the captured position matches the entry now shown.
		viewHolder.btndel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = activity.openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
				Log.d("name",listName.get(position).toString());
				Log.d("number",listNumber.get(position).toString());
				Integer noid= listId.get(position);
				String table = "contact";
				// Deletes the contact row whose sid is this entry's id. The three list entries are
				// then removed at the same index before the redraw.
				String whereClause = "sid=" +noid;
				db.delete(table, whereClause, null);
				db.close();
				listName.remove(position);
				listNumber.remove(position);
				listId.remove(position);
				// The list calls getCount again and rebinds rows, so every entry after the removed
				// index moves up one position.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
