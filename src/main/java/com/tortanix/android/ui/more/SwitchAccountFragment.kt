/*
 * Switches the user's active account to the one named in the navigation arguments as soon as the
 * view exists. The change request is sent through AccountSettingsAPI. While it runs, the network
 * overlay shows loading. On success, the cached user info is updated and the fragment pops back to
 * the default fragment; on failure, the overlay shows the error. The subscription lives in a
 * CompositeDisposable that is created in onViewCreated and disposed in onDestroyView, so its
 * callbacks, which touch binding, stop with the view.
 */
package com.tortanix.android.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangeAccountRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.popToDefaultFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class SwitchAccountFragment : MFragment<FragmentGenericRecyclerBinding>() {
    /**
     * The navArgs delegate builds this through SwitchAccountFragmentArgs.fromBundle, which throws
     * if newAccount is missing.
     */
    private val navArgs: SwitchAccountFragmentArgs by navArgs()
    private val accountSettingsApi by inject<AccountSettingsAPI>()
    private val userInfoStore by inject<UserInfoStore>()

    /**
     * This must be assigned in onViewCreated before onDestroyView reads it, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: CompositeDisposable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = ""
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing drops a pending request's callbacks, so onSuccess and onFailure cannot reach a
        // binding whose view is gone.
        disposable.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh container is needed on each view creation, because a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        disposable = CompositeDisposable()

        // Inside run the request is this, so account in onSuccess is the request's account, the
        // same value as navArgs.newAccount.
        ChangeAccountRequest(account = navArgs.newAccount).run {
            APICall { accountSettingsApi.changeActiveAccount(this) }
                .execute()
                .trySubscribe(
                    onLoading = { binding.networkOverlay.isLoading = true },
                    onSuccess = {
                        // Keep the cached user info in sync with the newly selected account
                        userInfoStore.userInfo?.currentAccountNumber = account
                        popToDefaultFragment()
                    },
                    onFailure = {
                        binding.networkOverlay.errorMessageText = it.toString()
                        binding.networkOverlay.isError = true
                    }
                )
                .addTo(disposable)
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }
}
