/*
 * Hosts the connection check in a standalone activity. A CheckConnectionViewModel from the app's
 * factory drives a list adapter, and item actions go back to the view model through onAction. The
 * UI state feeds the adapter's list, and the events flow, turned into LiveData, is watched for a
 * SetResult that ends the activity.
 */
package ng.jiji.app.pages.info;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionItemsAdapter;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;

/**
 * Network diagnostics window of the older pages: the connection check of the settings, run in its
 * own activity. It finishes with RESULT_OK once a check succeeds; Back leaves it with
 * RESULT_CANCELED, and the callers retry their loading either way.
 */
public class NetworkDiagnosticsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_connection);
        setTitle(R.string.settings_check_connection);

        // Scoped to this activity, so the check outlives rotation and is cleared when the activity
        // finishes.
        final CheckConnectionViewModel viewModel = new ViewModelProvider(this, JijiApp.app().getViewModelFactory())
                .get(CheckConnectionViewModel.class);

        final CheckConnectionItemsAdapter adapter = new CheckConnectionItemsAdapter(viewModel::onAction);
        final RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Copied into a new ArrayList on every state, so the adapter always receives a fresh list
        // instance.
        viewModel.getUiState().observe(this, state -> adapter.submitList(new ArrayList<>(state.getItems())));
        FlowLiveDataConversions.asLiveData(viewModel.getEvents()).observe(this, event -> {
            // Only a SetResult carrying true closes the page; a false one, or any other event,
            // leaves it open.
            if (event instanceof CheckConnectionViewModel.SetResult
                    && ((CheckConnectionViewModel.SetResult) event).getResult()) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
