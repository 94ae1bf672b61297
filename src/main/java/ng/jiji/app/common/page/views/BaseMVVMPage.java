/*
 * Page tied to a view model: once the view exists it builds the UI, then lets the subclass bind
 * viewModel and ties the model's live data for alerts, messages, progress, closing and opening
 * pages to this page's lifecycle.
 */
package ng.jiji.app.common.page.views;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.common.page.viewmodel.BaseViewModel;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;

public abstract class BaseMVVMPage<T extends BaseViewModel> extends BasePage {

    protected T viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupUI(view);
        setupData();
    }

    abstract protected void bindViewModel();

    abstract protected void setupUI(@NonNull View view);

    protected void setupData() {
        // viewModel must be assigned here, since the lines after it use it at once.
        bindViewModel();

        viewModel.setPageRequest(request);

        viewModel.getAlertData().observe(this, data -> {
            if (data == null) return;

            // Without a title the shorter alert form is used.
            if (data.getTitle() == null)
                BaseDialogFragment.alert(getContext(), data.getText(), data.getIcon());
            else
                BaseDialogFragment.alert(getContext(), data.getTitle(), data.getText(), data.getIcon());
        });

        viewModel.getInstantMessageData().observe(this, messageData -> {
            if (messageData == null) return;
            showInstantMessage(messageData.first, messageData.second);
        });

        viewModel.getProgressData().observe(this, show -> {
            if (show == null) return;
            // True shows the progress with the loading text, false hides it; null is ignored.
            if (show) callbacks.progressShow(R.string.loading);
            else callbacks.progressHide();
        });

        viewModel.getNeedToClose().observe(this, res -> {
            // Only an explicit true closes the page; null and false do nothing.
            if (res != null && res) back();
        });

        viewModel.getInstantMessageListenerData().observe(this, listener -> {
            showInstantMessageWithAction(null, 0, listener);
        });

        viewModel.getPageRequestToOpen().observe(this, pr -> {
            if (pr != null) open(pr);
        });
    }

}
