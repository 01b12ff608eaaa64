/*
 * Registers the login, account-creation and migration objects with a Koin module by building each
 * BeanDefinition directly instead of going through the single and viewModel DSL helpers. When
 * invoked on a Module, it first adds lazily created singletons for interactors, validators,
 * repositories, the network client and auth services. It then adds factory definitions for six
 * view models, flagging each one as a view model right after it is added. Every entry sits in the
 * module's root scope with no secondary types, so each is found only by its own class, plus an
 * AppDi qualifier for the Uri, String and Function1 entries. The file-level Suppress lets this
 * code reach Koin members that are not public, such as addDefinition, makeOptions and
 * setIsViewModel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.weldaza.fma.core.di

import android.net.Uri
import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.core.functional.ThemedCustomTabsLauncher
import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import com.weldaza.fma.feature.authentication.UserUriProvider
import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExist
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateEmail
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateRegistrationFields
import com.weldaza.fma.feature.login.LoginScreenViewModel
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.MigrationStepOneViewModel
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import com.weldaza.fma.feature.login.GalriRelViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import com.weldaza.fma.feature.login.domain.interactor.GetAuthTokenForAuthCode
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration
import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import com.weldaza.fma.feature.login.domain.interactor.GetGalriRelCode
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.galrelor.data.services.MBAuthWrapper
import network.NetworkClient
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import app.data.repository.LocationDataSource
import app.data.repository.NameResolver

// Module body: singletons first, then the view model factories.
internal object AppDiModule : (Module) -> Unit {

    /**
     * Because the object is a (Module) -> Unit, it can serve as a module body. Each call appends
     * 30 singleton and 6 factory definitions to module.definitions. Running it twice on the same
     * module would add equal definitions again, and since every entry uses override = false, Koin
     * throws DefinitionOverrideException on the first repeat.
     */
    override fun invoke(module: Module) {
        // Kind.Single with createdAtStart = false means nothing is built when the module loads.
        // The definition object passed as the fourth argument runs the first time StoreLegacyInfo
        // is requested, and that one instance is then handed to every later request.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, StoreLegacyInfo::class, null, LoginFlowDefinitionPlaceholder, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateCredentials::class, null, ValidateCredentialsDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, SubmitLogin::class, null, LoginInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateSubmitLogin::class, null, ValidateSubmitLoginDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // The empty secondary-type list means NameResolver and LocationDataSource are found only
        // under these exact classes. A request for any other type the instances might also be
        // assignable to will not match unless that type is added to this list.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, NameResolver::class, null, RemoteRepositoryDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, LocationDataSource::class, null, CachedRepositoryDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, RequestVerificationEmailSent::class, null, LocationLoginInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, DoesUserExist::class, null, DoesUserExistDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateEmail::class, null, AuthenticationInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, PasswordValidator::class, null, PasswordValidatorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateRegistrationFields::class, null, PasswordInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, CreateAccount::class, null, CreateAccountDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // Both Uri singletons share one class, so the AppDi qualifiers are what keep them apart.
        // Koin treats definitions with the same type, qualifier and scope as equal. If these two
        // qualifiers were null or equal, the second addDefinition would throw because override is
        // false.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Uri::class, AppDi.loginUriQualifier(), LoginUriDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Uri::class, AppDi.authorizeUriQualifier(), AuthorizeUriDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // Only a lookup that passes AppDi.stringQualifier() reaches this String. A bare request
        // for String finds nothing here, because this is the only String entry and it is
        // qualified.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, String::class, AppDi.stringQualifier(), StringDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // The key is the erased class Function1 plus the qualifier. Any requested one-argument
        // function type with this qualifier therefore resolves to this single instance, whatever
        // parameter and return types the caller names.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Function1::class, AppDi.function1Qualifier(), FunctionDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthClientCredentials::class, null, GetAuthClientCredentialsDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, NetworkClient::class, null, NetworkClientDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ThemedCustomTabsLauncher::class, null, ThemedCustomTabsLauncherDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, RemoteAuthService2::class, null, RemoteAuthServiceDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthorizationServiceConfiguration::class, null, GetAuthorizationServiceConfigurationDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthorizationRequest::class, null, GetAuthorizationRequestDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetOpenIdAuthIntent::class, null, GetOpenIdAuthIntentDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetGalriRelCode::class, null, GetGalriRelCodeDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthTokenForAuthCode::class, null, GetAuthTokenForAuthCodeDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, StartThirdPartyLogIn::class, null, LoginFlowInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, UserUriProvider::class, null, AuthenticationCoordinatorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetWorldRegions::class, null, LoginUseCaseDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, AccountFormValidator::class, null, CredentialsInteractorDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // The order of the singletons does not affect resolution. Each one is created only on
        // first request, so a definition may depend on a type registered below it, as long as that
        // type is in the graph by the time it is first resolved.
        module.definitions.addDefinition(BeanDefinition(module.rootScope, MBAuthWrapper::class, null, MBAuthWrapperDefinition, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        // Kind.Factory builds a new GalriRelViewModel on every resolution instead of caching one
        // instance. makeOptions is called without createdAtStart, so it keeps its default; an
        // eager start would make no sense for a per-request factory anyway.
        val galriRelViewModelBean = BeanDefinition(module.rootScope, GalriRelViewModel::class, null, GalriRelViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(galriRelViewModelBean)
        // The flag is set after the bean is already in the definitions set, and it still takes
        // effect. The set holds this same object, and its equality and hash depend only on type,
        // qualifier and scope, so marking it later neither changes its membership nor creates a
        // duplicate.
        galriRelViewModelBean.setIsViewModel()
        val loginScreenViewModelBean = BeanDefinition(module.rootScope, LoginScreenViewModel::class, null, LoginScreenViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(loginScreenViewModelBean)
        loginScreenViewModelBean.setIsViewModel()
        val createAccountViewModelBean = BeanDefinition(module.rootScope, CreateAccountViewModel::class, null, AuthenticationViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(createAccountViewModelBean)
        createAccountViewModelBean.setIsViewModel()
        val loginViewModelBean = BeanDefinition(module.rootScope, LoginViewModel::class, null, LoginFormViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(loginViewModelBean)
        loginViewModelBean.setIsViewModel()
        val migrationStepOneViewModelBean = BeanDefinition(module.rootScope, MigrationStepOneViewModel::class, null, LoginViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(migrationStepOneViewModelBean)
        migrationStepOneViewModelBean.setIsViewModel()
        // Every view model here follows the same three steps: build the factory bean, add it, then
        // mark it with setIsViewModel. A new view model entry that skips the last step stays
        // registered, but only as a plain factory without the view model attribute.
        val migrationStepTwoViewModelBean = BeanDefinition(module.rootScope, MigrationStepTwoViewModel::class, null, LoginStateViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(migrationStepTwoViewModelBean)
        migrationStepTwoViewModelBean.setIsViewModel()
    }
}
