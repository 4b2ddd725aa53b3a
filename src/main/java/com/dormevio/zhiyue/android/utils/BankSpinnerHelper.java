/*
 * Builds spinner labels from bank metadata and keeps a parallel list of the metas, so a spinner
 * position maps back to a bank. Index 0 of both lists is a blank placeholder, and the constructor
 * fills both lists through loadBanks. Later calls read the selection, or set it by id, against
 * that list.
 */
package com.dormevio.zhiyue.android.utils;

import android.widget.Spinner;

import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.activity.admin.AdminSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankSpinnerHelper {

	public interface BankFilter {
		boolean accept(BankInfoMeta bank);
	}

	Spinner spinner;
	/**
	 * Parallel to data: entry i is the bank shown at spinner position i, with the placeholder at
	 * 0.
	 */
	List<BankInfoMeta> bankMetas;
	List<String> data;

	BankFilter filter;

	public BankSpinnerHelper(Spinner spinner, List<BankInfoMeta> bankMetas,
			BankFilter filter) {
		// The filter must be set before loadBanks runs, because loadBanks calls it for each bank.
		this.filter = filter;
		this.spinner = spinner;
		data = loadBanks(bankMetas);
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public String[] getItems() {
		return data.toArray(new String[data.size()]);
	}

	public void setAdapter(AdminSpinnerAdapter adapter) {
		spinner.setAdapter(adapter);
	}

	public String getSelectedBankId() {
		// At position 0 this returns the placeholder's id, not a real bank's.
		return bankMetas.get(spinner.getSelectedItemPosition()).getId();
	}

	private List<String> loadBanks(List<BankInfoMeta> bankMetas) {
		List<String> result = new ArrayList<String>(0);
		this.bankMetas = new ArrayList<BankInfoMeta>(0);
		result.add("");
		this.bankMetas.add(new BankInfoMeta());
		if (bankMetas != null) {
			for (BankInfoMeta bankMeta : bankMetas) {
				// A bank is kept only when accept returns false.
				if (!filter.accept(bankMeta)){
					result.add(bankMeta.getId());
					this.bankMetas.add(bankMeta);
				}
			}
		}
		return result;
	}

	/**
	 * Returns 0, the placeholder row, both for a blank id and for an id that matches no bank.
	 */
	private int findPosition(String id) {
		int position = 0;
		if (StringUtils.isBlank(id))
			return position;
		int index = 0;
		for (BankInfoMeta bankMeta : bankMetas) {
			if (StringUtils.equals(bankMeta.getId(), id)) {
				position = index;
				break;
			}
			index++;
		}
		return position;
	}

	public void selectById(String destId) {
		if (!StringUtils.isBlank(destId)) {
			/* 找到dest的位置 */
			int destPosition = findPosition(destId);
			if (destPosition >= 0) {
				spinner.setSelection(destPosition);
			}
		}
	}

}
