/*
 * Shows the page for a blocked account and binds the presenter's data to the layout. The presenter
 * supplies the block details, the page title and two form fields, a comment and an attached file;
 * the page forwards submit clicks and picked file URIs back to it. The presenter is created in
 * onCreate and given the request and saved state in onViewCreated, before the subviews are looked
 * up and present() is called. Its state is written out again in onSaveInstanceState. Attaching a
 * file checks storage permissions, opens a system chooser and hands the returned URI to the
 * presenter.
 */
package ng.jiji.app.pages.user.banned.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.IFormField;
import ng.jiji.app.pages.user.banned.BlockedPresenter;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.file.AttachedFileView;
import ng.jiji.views.fields.inputs.TextAreaInputView;
import ng.jiji.views.layouts.FormLayout;

public class BlockedPage
		extends BasePage
		implements View.OnClickListener, IBlockedView
{

	/**
	 * Request code for the file chooser; onModalActivityResult sends results with this code to the
	 * presenter and passes every other code to the superclass.
	 */
	private static final int REQUEST_CHOOSER = 12345;

	private BlockedPresenter presenter;

	private TextView detailsView;
	private TextAreaInputView commentView;
	private AttachedFileView fileView;
	private FormLayout formHeader;

	public BlockedPage()
	{
		// Layout resource for the base page to inflate, held in the inherited layout_2 field.
		layout_2 = R.layout.fragment_blocked;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		presenter = new BlockedPresenter(this);
	}

	@Override
	protected BarAppearance getBottomBarAppearance()
	{
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		UserEvents.trackEvent("blocked", 0);
		// Order matters here. The presenter receives the request and saved state first, and
		// present() runs only after initSubviews, so the show* callbacks it triggers find the
		// widgets already assigned.
		presenter.setInitialData(request, savedInstanceState);
		initSubviews(view);
		presenter.present();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		presenter.saveToState(outState);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////


	private void initSubviews(View layout)
	{
		detailsView = (TextView) layout.findViewById(R.id.message);

		layout.findViewById(R.id.submit).setOnClickListener(this);

		fileView = (AttachedFileView) layout.findViewById(R.id.file);
		// A tap on the attachment widget takes the same permission-then-chooser path as a click on
		// R.id.file.
		fileView.setDelegate(this::requestPermissionsAndChooseFile);
		commentView = (TextAreaInputView) layout.findViewById(R.id.comment);
		formHeader = (FormLayout) layout.findViewById(R.id.form_header);
	}


	/////////////////////////////////////////////////////////////////////////////////////////////
	// implementation of IBlockedView


	@Override
	public void showFields(IFormField comment, IFormField file)
	{
		// Hands the widgets to the presenter-owned fields; this relies on initSubviews having
		// already filled commentView and fileView.
		comment.attachView(commentView);
		file.attachView(fileView);

		callbacks.setupHideKeyboardOnTouchOutside(formHeader);
	}

	@Override
	public void showPageTitle(String title)
	{
		callbacks.topbar().setTitle(title);
	}

	@Override
	public void showFormSuccessfullySubmitted()
	{
		BaseDialogFragment.alert(getContext(), "Thank you!\nYour request has been sent.\nOur manager will reply you via email soon.", R.drawable.jiji);
	}

	@Override
	public void showBlockDetails(String title, String message)
	{
		formHeader.setLabel(title);

		try
		{
			// Links in the HTML message are routed here. A URL containing safety-tips.html opens
			// the safety page. Any other URL is parsed as an in-app deep link and opened, and the
			// safety page is the fallback when parsing yields null. Exceptions inside the link
			// handler and from the HTML rendering are printed and swallowed.
			TextUtils.setTextViewHTMLWithLinks(detailsView, message, url -> {
				try
				{
					if (url.contains("safety-tips.html"))
					{
						open(RequestBuilder.makeSafety());
					}
					else
					{
						PageRequest request = callbacks.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE);
						if (request != null)
						{
							open(request);
						} else {
							open(RequestBuilder.makeSafety());
						}
					}
				}
				catch (Exception ignored)
				{
					ignored.printStackTrace();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/////////////////////////////////////////////////////////////////////////////////////////////
	// file selection


	@Override
	public void onClick(View v)
	{
		try
		{
			// The keyboard is hidden before any click is handled; if that fails, the exception is
			// printed and the click still goes through.
			callbacks.hideSoftKeyboard();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int id = v.getId();
		if (id == R.id.submit)
		{
			presenter.submitForm();
		}
		else if (id == R.id.file)
		{
			requestPermissionsAndChooseFile();
		}
		else
		{
			// Ids this page does not handle fall through to the base page.
			super.onClick(v);
		}
	}

	private void requestPermissionsAndChooseFile()
	{
		// When both storage permissions are already held, ensurePermissionsGranted returns true
		// and the chooser opens at once. Otherwise the callback runs after the permission result
		// and opens the chooser only if the page is not finishing.
		if (ensurePermissionsGranted(new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE	},
				1155,
				(request, granted) -> {

			if (!isFinishing())
			{
				chooseFile();
			}

		}))
		{
			chooseFile();
		}
	}

	void chooseFile()
	{
		// Wraps the get-content intent from FileUtils in a system chooser; the pick comes back
		// through onModalActivityResult under REQUEST_CHOOSER.
		Intent chooseFileIntent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file");
		startActivityForResult(chooseFileIntent, REQUEST_CHOOSER);
	}

	@Override
	public void onModalActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_CHOOSER:
				// Any result other than RESULT_OK, such as a cancelled pick, leaves the current
				// attachment as it is.
				if (resultCode == Activity.RESULT_OK)
				{
					presenter.setAttachedFileUri(data.getData());
				}
				break;

			default:
				super.onModalActivityResult(requestCode, resultCode, data);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////


	@Override
	public String getPageName()
	{
		return "Blocked";
	}

	@Override
	protected CharSequence getTitle()
	{
		return "Account is blocked";
	}

}
