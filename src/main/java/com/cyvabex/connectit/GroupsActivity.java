/*
 * Lists every key in the "MyGroups" preferences as a group and handles the adapter's callbacks.
 * Tapping a name opens GroupDetailActivity with the name passed as the "groupName" extra. Deleting
 * asks for confirmation, then removes both the preference key and the row. The groups list is
 * shared with the adapter, so any removal must be followed by a notification at the same index.
 */
package com.cyvabex.connectit;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupsActivity extends AppCompatActivity implements GroupListAdapter.OnGroupClickListener {

    private RecyclerView recyclerView;
    private GroupListAdapter adapter;
    private List<MyGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);

        recyclerView = findViewById(R.id.groupRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        groups = getGroups();

        adapter = new GroupListAdapter(groups, this);
        recyclerView.setAdapter(adapter);
    }

    private List<MyGroup> getGroups() {
        List<MyGroup> groups = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        // Each stored key becomes one group, whatever type of value it holds.
        Map<String, ?> groupMap = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : groupMap.entrySet()) {
            String groupName = entry.getKey();
            // A count is taken only when the stored value is a Set. A String or any other type
            // gives 0.
            Set<String> contactNumbers = null;
            if (entry.getValue() instanceof Set) {
                contactNumbers = (Set<String>) entry.getValue();
            }
            int contactCount = contactNumbers != null ? contactNumbers.size() : 0;
            MyGroup group = new MyGroup(groupName, contactCount);
            groups.add(group);
        }
        return groups;
    }

    @Override
    public void onGroupClick(int position) {
        // The position comes from the adapter click, so it indexes this same list.
        MyGroup group = groups.get(position);
        String groupName = group.getName();
        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("groupName", groupName);
        startActivity(intent);
    }

    @Override
    public void onGroupDelete(int position) {
        MyGroup group = groups.get(position);
        String groupName = group.getName();
        new AlertDialog.Builder(this)
                .setTitle("Confirm Delete")
                .setMessage("Are you sure you want to delete the group '" + groupName + "'?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The position and name are captured when the dialog opens and used only
                        // if the user confirms. Cancel changes nothing.
                        deleteGroup(position, groupName);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void deleteGroup(int position, String groupName) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        // apply() saves asynchronously, and the in-memory list is updated straight after without
        // waiting for it.
        sharedPreferences.edit().remove(groupName).apply();
        // The item is removed before notifyItemRemoved is called with the same index, so the
        // adapter never binds a stale row.
        groups.remove(position);
        adapter.notifyItemRemoved(position);
        showToast("Group '" + groupName + "' deleted successfully.");
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
