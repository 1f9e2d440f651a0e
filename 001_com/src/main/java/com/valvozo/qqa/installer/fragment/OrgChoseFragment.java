/*
 * Lets the user pick contacts or departments from a company's org tree, in single- or multi-select
 * mode, and passes the picked values to a listener. onCreateView inflates the layout and calls
 * initArguments. That method reads the launch arguments, wires the department tab strip, contact
 * list and chosen-items strip to their adapters, and builds one of two presenters. The adapters
 * report taps back through the listener methods here. Those methods forward to the presenter, and
 * in single-select mode they then re-apply updateSingleSelect. Nothing can be forwarded until
 * onCreateView has created the presenter, which is why every handler checks it for null.
 */
package com.valvozo.qqa.installer.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.binding.FragmentChoseOrgBinding;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.presenter.ContactSelectPresenter2;
import com.valvozo.qqa.installer.presenter.DepartmentTreePresenter;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;
import com.valvozo.qqa.installer.presenter.SelectablePresenter;
import com.valvozo.qqa.installer.presenter.SelectionManager;
import com.valvozo.qqa.installer.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;

public class OrgChoseFragment extends AbsOrgFragment implements OrgChoseAdapter.OnOrgChosenListener,
        DepartmentTabAdapter.DepartmentSelectListener, Reloadable {
    private String companyName;
    private boolean isChoseDepartment = false;
    private boolean isSingle = false;
    private OnValuesSelectedListener listener;
    private FragmentChoseOrgBinding binding;
    private SelectablePresenter presenter;
    private String choseValue;

    @Override
    protected OrgTreePresenter createPresenter() {
        return getPresenter();
    }

    protected SelectablePresenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chose_org, container, false);
        binding.setVariable(10, this);
        initArguments();
        return binding.getRoot();
    }

    /**
     * Without an arguments bundle all flags stay false, choseValue stays unset and companyName
     * stays null. The stored company name is used only when a bundle exists but lacks the
     * "companyName" key.
     */
    private void initArguments() {
        String unEnable = "";
        boolean filterSelf = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isChoseDepartment = arguments.getBoolean("isChoseDepartment", false);
            isSingle = arguments.getBoolean("isSingle", false);
            choseValue = arguments.getString("chose", "");
            filterSelf = arguments.getBoolean("filterSelf", false);
            unEnable = arguments.getString("unEnable", "");
            companyName = arguments.getString("companyName", SpHelper.getString("companyName"));
        }

        binding.rvDepartment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DepartmentTabAdapter tabAdapter = new DepartmentTabAdapter(binding.rvDepartment, this);
        binding.rvDepartment.setAdapter(tabAdapter);

        binding.rvContacts.setNestedScrollingEnabled(false);
        binding.rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        // The second flag is false only in single contact selection. For example,
        // isChoseDepartment=false with isSingle=true gives false || false = false, while any
        // department-choosing mode gives true.
        ContactsAdapter contactsAdapter = new ContactsAdapter(this, isChoseDepartment || !isSingle, true, isChoseDepartment);
        binding.rvContacts.setAdapter(contactsAdapter);
        binding.rvContacts.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        binding.rvChosen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This adapter is attached to rvChosen by its constructor argument and is then handed to
        // the presenter, which fills the chosen-items strip.
        OrgChoseAdapter choseAdapter = new OrgChoseAdapter(binding.rvChosen, this);

        // Department choosing uses SelectionManager. Contact choosing uses
        // ContactSelectPresenter2, the only one given filterSelf and the unEnable string.
        if (isChoseDepartment) {
            presenter = new SelectionManager(this, getCompanyId(), companyName, contactsAdapter, tabAdapter, choseAdapter, choseValue, isSingle);
        } else {
            presenter = new ContactSelectPresenter2(this, getCompanyId(), companyName, contactsAdapter, tabAdapter, choseAdapter, choseValue, isSingle, filterSelf, unEnable);
        }
        // Called after the presenter is assigned. A null department stands for the company's top
        // level, as OrgFragment's override shows when it substitutes
        // createParentItem(companyName).
        selectDepartment((Department) null);
    }

    /**
     * Calls popDepartment on the presenter and returns false when no presenter exists or that call
     * yields null.
     */
    public final boolean hasDepartment() {
        DepartmentTreePresenter presenter = getPresenter();
        return presenter != null && presenter.popDepartment() != null;
    }

    @Override
    public void onDepartmentSelected(Department department) {
        selectDepartment(department);
    }

    @Override
    public void onDepartmentSelected(int index, Department department) {
        DepartmentTreePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.removeDepartment(index, department);
        }
    }

    @Override
    public void onDepartmentChecked(Department department, boolean checked) {
        SelectablePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDepartmentChecked(department, checked);
            updateSingleSelect(presenter);
        }
    }


    @Override
    public void onContactsChecked(Contacts contacts, boolean checked) {
        SelectablePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onContactChecked(contacts, checked);
            updateSingleSelect(presenter);
        }
    }

    @Override
    public void onCompanySelected(Company company) {
    }

    /**
     * Reconciles an incoming contact with the current selection. The lookup runs on the io
     * scheduler: if the presenter already holds a contact with the same id, that instance is
     * marked checked and passed on. Otherwise the original is passed on. On the main thread, only
     * an unchecked result is checked through onContactsChecked, so a contact already selected is
     * not added twice. Any exception in the lookup only reaches the error consumer, which prints
     * the stack trace.
     */
    public final void loadContacts(Contacts contacts) {
        if (contacts == null) return;
        Observable.just(contacts)
                .map(new Function<Contacts, Contacts>() {
                    @Override
                    public Contacts apply(Contacts origin) throws Exception {
                        SelectablePresenter presenter = getPresenter();
                        Contacts selectedContacts = presenter.findContact(origin.getId());
                        if (selectedContacts != null) selectedContacts.setChecked(true);
                        return selectedContacts != null ? selectedContacts : origin;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Contacts>() {
                    @Override
                    public void accept(Contacts contacts) throws Exception {
                        if (!contacts.isChecked()) onContactsChecked(contacts, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Applies only in single-select mode. For example, a selected count of 0 calls
     * setLoading(true), and a count of 1 calls setLoading(false).
     */
    private void updateSingleSelect(@NonNull SelectablePresenter presenter) {
        if (isSingle) {
            presenter.setLoading(presenter.getSelectedCount() <= 0);
        }
    }

    @Override
    public void onContactsSelected(Contacts contacts) {
    }

    @Override
    public void onCompanyClicked(Company company) {
    }

    @Override
    public void onDepartmentClicked(Department department) {
    }

    public void setListener(OnValuesSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void reload() {
        SelectablePresenter presenter = getPresenter();
        if (listener != null && presenter != null) {
            listener.onValuesSelected(presenter.getSelectedValues());
        }
    }

    @Override
    public void onOrgChosen(OrgChoseValue value) {
        SelectablePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onValueChecked(value);
            updateSingleSelect(presenter);
        }
    }


    @Override
    public void onLoadComplete() {
        SelectablePresenter presenter = getPresenter();
        if (presenter != null) {
            updateSingleSelect(presenter);
        }
    }

    public final Department getSelectedDepartment() {
        SelectablePresenter presenter = getPresenter();
        return presenter != null ? presenter.getCurrentDepartment() : null;
    }

    /**
     * Receives the collection of selected values each time reload runs.
     */
    public interface OnValuesSelectedListener {
        void onValuesSelected(Collection<OrgChoseValue> collection);
    }
}
