/*
 * A fragment that lets the user pick contacts, departments and topics from an org tree. It builds
 * the adapters from the fragment arguments, then hands them to one presenter. When a company id is
 * given that presenter is a TopicOrgList with a department tab strip; otherwise it is a
 * ContactsOrgList with the strip hidden. Check events from the adapters go to the presenter, and
 * after each one updateSelectable refreshes the single-select loading flag. reload pushes the
 * current selection to a registered SelectionListener.
 */
package com.valvozo.qqa.anfang.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.qqa.anfang.alarm.ContactsOrgList;
import com.valvozo.qqa.anfang.alarm.TopicOrgList;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.binding.FragmentChoseOrgBinding;
import com.valvozo.qqa.installer.fragment.AbsOrgFragment;
import com.valvozo.qqa.installer.fragment.Reloadable;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;
import com.valvozo.qqa.installer.presenter.SelectablePresenter;
import com.valvozo.qqa.installer.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;

public class ShareFragment extends AbsOrgFragment
        implements OrgChoseAdapter.OnOrgChosenListener,
        DepartmentTabAdapter.DepartmentSelectListener, Reloadable {

    private FragmentChoseOrgBinding binding;
    /**
     * Holds either a TopicOrgList or its ContactsOrgList subtype, assigned in setupViews. It stays
     * null until onCreateView has run, which is why every callback checks it first.
     */
    private TopicOrgList presenter;
    /**
     * Read from the arguments only to choose the presenter branch in setupViews; it is not passed
     * to the presenter.
     */
    private String companyId2;

    private boolean choseDepartment = false; // 是否可选部门
    private boolean single = false; // 多选还是单选
    /**
     * Passed unchanged to the presenter constructor; it is an empty string when the argument is
     * absent.
     */
    private String chose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chose_org, container, false);
        // 绑定this到binding
        binding.setVariable(10, this);
        // Must run after inflation because setupViews configures the binding's recycler views.
        setupViews();
        return binding.getRoot();
    }

    /**
     * Reads the arguments, wires the contacts list and the horizontal chosen strip, creates the
     * presenter for the chosen branch, and then triggers the first department selection.
     */
    private void setupViews() {
        boolean filterSelf = false;
        String unEnableId = "";
        Bundle arguments = getArguments();
        // With no arguments every flag stays false and the strings stay empty, so the fragment
        // runs multi-select without department choice and takes the ContactsOrgList branch.
        if (arguments != null) {
            choseDepartment = arguments.getBoolean("isChoseDepartment", false);
            single = arguments.getBoolean("isSingle", false);
            chose = arguments.getString("chose", "");
            filterSelf = arguments.getBoolean("filterSelf", false);
            unEnableId = arguments.getString("unEnable", "");
            companyId2 = arguments.getString("companyId", "");
        }
        // The second flag is false only for single-select without department choice. For example,
        // isSingle=true with isChoseDepartment=false gives false || false = false; any other
        // combination gives true.
        ContactsAdapter cAdapter = new ContactsAdapter(this, choseDepartment || !single, true, choseDepartment);
        OrgChoseAdapter includeSubAdapter = new OrgChoseAdapter(binding.rvChosen, this);
        binding.rvContacts.setNestedScrollingEnabled(false);
        binding.rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContacts.setAdapter(cAdapter);
        binding.rvContacts.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        binding.rvChosen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // An empty or missing company id leads to the contacts-only presenter, with a null
        // department adapter and the tab strip removed from layout.
        if (!TextUtils.isEmpty(companyId2)) {
            binding.rvDepartment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            DepartmentTabAdapter dtAdapter = new DepartmentTabAdapter(binding.rvDepartment, this);
            binding.rvDepartment.setAdapter(dtAdapter);

            presenter = new TopicOrgList(this, cAdapter, dtAdapter, includeSubAdapter,
                    chose, single, filterSelf, unEnableId);
        } else {
            binding.rvDepartment.setVisibility(View.GONE);
            presenter = new ContactsOrgList(this, cAdapter, null, includeSubAdapter,
                    chose, single, filterSelf, unEnableId);
        }
        // Calls the inherited selectDepartment with no department once the presenter exists, so
        // the first listing is requested through it.
        selectDepartment(null);
    }

    protected TopicOrgList getPresenter() {
        return presenter;
    }

    @Override
    protected OrgTreePresenter createPresenter() {
        return getPresenter();
    }

    public final boolean hasSelected() {
        // Only a null selection collection counts as nothing selected; an empty collection still
        // returns true.
        return presenter != null && presenter.getSelectedValues() != null;
    }

    public final Department getCurrentDepartment() {
        return presenter != null ? presenter.getCurrentDepartment() : null;
    }

    @Override
    public void onContactsSelected(Contacts contacts) {

    }

    @Override
    public void onCompanySelected(Company company) {

    }

    @Override
    public void onDepartmentSelected(Department department) {
        selectDepartment(department);
    }

    @Override
    public void onDepartmentSelected(int position, Department department) {
        if (presenter != null) {
            presenter.removeDepartment(position, department);
        }
    }

    @Override
    public void onDepartmentChecked(Department department, boolean checked) {
        if (presenter != null) {
            presenter.onDepartmentChecked(department, checked);
            updateSelectable(presenter);
        }
    }

    @Override
    public void onDepartmentClicked(Department department) {

    }


    @Override
    public void onContactsChecked(Contacts contacts, boolean checked) {
        if (presenter != null) {
            presenter.onContactChecked(contacts, checked);
            updateSelectable(presenter);
        }
    }

    @Override
    public void onTopicChecked(ImTopicBean topic, boolean checked) {
        if (presenter != null) {
            presenter.setTopicChecked(topic, checked);
            updateSelectable(presenter);
        }
    }

    /**
     * Checks a contact supplied from outside the list. The lookup runs on the io scheduler and the
     * check runs on the main thread. The subscription is tracked through addDisposable, and errors
     * are only printed.
     */
    public final void checkContactById(Contacts contacts) {
        if (contacts != null) {
            addDisposable(Observable.just(contacts)
                    .map(contacts1 -> {
                        // Swaps in the presenter's own instance with the same id when there is
                        // one, so the flag set below lands on the object the list shows. If there
                        // is no match, the passed object is used.
                        Contacts inList = getPresenter().findContact(contacts1.getId());
                        return inList != null ? inList : contacts1;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contacts1 -> {
                        // Skipping already-checked contacts keeps a repeated call from firing
                        // onContactsChecked twice for the same entry.
                        if (!contacts1.isChecked()) {
                            // The presenter is notified before the flag is set, so it still sees
                            // the contact as unchecked when it handles the event.
                            onContactsChecked(contacts1, true);
                            contacts1.setChecked(true);
                        }
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * Runs only in single-select mode and sets loading to true while the selected count is zero or
     * below. For example, 0 selected sets true and 1 selected sets false. Multi-select leaves the
     * flag untouched.
     */
    private void updateSelectable(@NonNull SelectablePresenter presenter) {
        if (single) {
            presenter.setLoading(presenter.getSelectedCount() <= 0);
        }
    }

    public interface SelectionListener {
        void onSelected(Collection<OrgChoseValue> result);
    }

    private SelectionListener listener;

    public void setOnSelectListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void reload() {
        if (listener != null && presenter != null) {
            listener.onSelected(presenter.getSelectedValues());
        }
    }


    @Override
    public void onOrgChosen(OrgChoseValue value) {
        if (presenter != null) {
            presenter.onValueChecked(value);
            updateSelectable(presenter);
        }
    }

    @Override
    public void onLoadComplete() {
        if (presenter != null) {
            updateSelectable(presenter);
        }
    }
}
