/*
 * Merges one page of the loan list into ProductListFragment. Page 1 replaces the list and later
 * pages append to it: ten results on page 1 leave 10 items, and ten more on page 2 make 20. An
 * empty or null page leaves the list as it is; the coming-soon message shows only if nothing has
 * been loaded at all.
 */
package com.telsatec.client.fragment;

import android.content.Context;

import com.android.core.util.check.CollectionHelper;
import com.velrolin.event.response.LoanInvestPageResponse;
import com.telsatec.client.utils.AppLog;
import com.telsatec.client.utils.ProgressListener;

class LoanPageListener extends ProgressListener<LoanInvestPageResponse>
{
    final ProductListFragment owner;

    LoanPageListener(ProductListFragment loanFragment, Context context)
    {
        super(context);
        owner = loanFragment;
    }

    @Override
    public void onSuccess(LoanInvestPageResponse response)
    {
        owner.stopLoading();
        AppLog.verbose(owner.tag,"------response------" + (response != null ? response.getResults() : null));
        if (response != null && !CollectionHelper.isEmpty(response.getResults())) {
            if (owner.pageNo == 1) {
                owner.loans.clear();
            }
            owner.loans.addAll(response.getResults());
            owner.adapter.notifyDataSetChanged();
        } else {
            if (owner.loans.isEmpty()) {
                owner.showError("即将发布项目，敬请期待");
            }
        }
    }
}
