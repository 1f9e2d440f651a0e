package com.valvozo.qqa.installer.fragment;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.anfang.fragment.AbsDisposableFragment;
import com.valvozo.qqa.installer.activity.StaffInfoActivity;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;

/**
 * A screen over the local organisation: its presenter (createPresenter) lists the departments and contacts of
 * one company; a department tap opens it (selectDepartment), a contact tap the staff screen. The other list
 * callbacks do nothing unless overridden.
 */
public abstract class AbsOrgFragment extends AbsDisposableFragment implements ContactsAdapter.ContactsListener {

	protected abstract OrgTreePresenter createPresenter();

	/** The company shown: the one the screen was opened for, else the current company. */
	public String getCompanyId() {
		String companyId = getArguments() != null ? getArguments().getString("companyId") : null;
		return companyId == null || companyId.isEmpty() ? SpHelper.getCompanyId() : companyId;
	}

	public void selectDepartment(Department department) {
		OrgTreePresenter presenter = createPresenter();
		if (presenter != null) {
			presenter.openDepartment(department);
		}
	}

	public void reloadContacts() {
		OrgTreePresenter presenter = createPresenter();
		if (presenter != null) {
			presenter.refresh(false);
		}
	}

	/** A tapped contact opens the staff screen (as the company tree does). */
	@Override
	public void onContactsClicked(Contacts contacts) {
		if (contacts != null) {
			startActivityForResult(StaffInfoActivity.createIntent(getActivity(), contacts.getPhone(), contacts.getCompanyId()), 2002);
		}
	}

	@Override
	public void onDepartmentClicked(Department department) {
	}

	@Override
	public void onCompanyClicked(Company company) {
	}

	@Override
	public void onContactsSelected(Contacts contacts) {
	}

	@Override
	public void onDepartmentSelected(Department department) {
		selectDepartment(department);
	}

	@Override
	public void onCompanySelected(Company company) {
	}

	@Override
	public void onContactsChecked(Contacts contacts, boolean checked) {
	}

	@Override
	public void onDepartmentChecked(Department department, boolean checked) {
	}

	@Override
	public void onTopicChecked(ImTopicBean topic, boolean checked) {
	}
}
