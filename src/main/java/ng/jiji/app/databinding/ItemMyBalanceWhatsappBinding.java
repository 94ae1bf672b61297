/*
 * Binds the item_my_balance_whatsapp layout, a LinearLayout root with the TextViews tvDates and
 * tvTitle. inflate creates the tree and passes it to bind, which checks that both children exist
 * before handing them to the private constructor. The binding holds them unchanged afterwards.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemMyBalanceWhatsappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvTitle;

  private ItemMyBalanceWhatsappBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDates,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDates = tvDates;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBalanceWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBalanceWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_my_balance_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBalanceWhatsappBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tvDates is looked up before tvTitle. If both are missing the error names tvDates, because
    // the break happens before id is reassigned.
    missingId: {
      id = R.id.tvDates;
      TextView tvDates = ViewBindings.findChildViewById(rootView, id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ItemMyBalanceWhatsappBinding((LinearLayout) rootView, tvDates, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
