/*
 * Builds the launcher screen from the irab table: it reads every row's id and title in id order,
 * shows the titles in a ListView made in code, and on a tap starts Details with the tapped row's
 * id and title as extras.
 */
package net.melvorix.offline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.melvorix.offline.database.DataBaseHelper;

/**
 * The app's start: lists the irab entries by title and opens one in Details on a tap.
 */
public class MainMenuSamping extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parallel lists: index i holds one row's id and title, so a list position maps straight
        // back to its row.
        final List<Integer> ids = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        Cursor cursor = new DataBaseHelper(this).getWritableDatabase()
                .rawQuery("select id, judul from irab order by id", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
            titles.add(cursor.getString(1));
        }
        cursor.close();

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent intent = new Intent(MainMenuSamping.this, Details.class);
                // The cast makes this the int overload; a boxed Integer would go in as a
                // Serializable and getIntExtra would not find it.
                intent.putExtra("id", (int) ids.get(position));
                intent.putExtra("title", titles.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
