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

    override fun invoke(module: Module) {
        module.definitions.addDefinition(BeanDefinition(module.rootScope, StoreLegacyInfo::class, null, LoginFlowDefinitionPlaceholder.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateCredentials::class, null, ValidateCredentialsDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, SubmitLogin::class, null, LoginInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateSubmitLogin::class, null, ValidateSubmitLoginDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, NameResolver::class, null, RemoteRepositoryDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, LocationDataSource::class, null, CachedRepositoryDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, RequestVerificationEmailSent::class, null, LocationLoginInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, DoesUserExist::class, null, DoesUserExistDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateEmail::class, null, AuthenticationInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, PasswordValidator::class, null, PasswordValidatorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ValidateRegistrationFields::class, null, PasswordInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, CreateAccount::class, null, CreateAccountDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Uri::class, AppDi.loginUriQualifier(), LoginUriDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Uri::class, AppDi.authorizeUriQualifier(), AuthorizeUriDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, String::class, AppDi.stringQualifier(), StringDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, Function1::class, AppDi.function1Qualifier(), FunctionDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthClientCredentials::class, null, GetAuthClientCredentialsDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, NetworkClient::class, null, NetworkClientDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, ThemedCustomTabsLauncher::class, null, ThemedCustomTabsLauncherDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, RemoteAuthService2::class, null, RemoteAuthServiceDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthorizationServiceConfiguration::class, null, GetAuthorizationServiceConfigurationDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthorizationRequest::class, null, GetAuthorizationRequestDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetOpenIdAuthIntent::class, null, GetOpenIdAuthIntentDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetGalriRelCode::class, null, GetGalriRelCodeDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetAuthTokenForAuthCode::class, null, GetAuthTokenForAuthCodeDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, StartThirdPartyLogIn::class, null, LoginFlowInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, UserUriProvider::class, null, AuthenticationCoordinatorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, GetWorldRegions::class, null, LoginUseCaseDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, AccountFormValidator::class, null, CredentialsInteractorDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        module.definitions.addDefinition(BeanDefinition(module.rootScope, MBAuthWrapper::class, null, MBAuthWrapperDefinition.instance, Kind.Single, emptyList(), module.makeOptions(override = false, createdAtStart = false)))
        val galriRelViewModelBean = BeanDefinition(module.rootScope, GalriRelViewModel::class, null, GalriRelViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(galriRelViewModelBean)
        galriRelViewModelBean.setIsViewModel()
        val loginScreenViewModelBean = BeanDefinition(module.rootScope, LoginScreenViewModel::class, null, LoginScreenViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(loginScreenViewModelBean)
        loginScreenViewModelBean.setIsViewModel()
        val createAccountViewModelBean = BeanDefinition(module.rootScope, CreateAccountViewModel::class, null, AuthenticationViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(createAccountViewModelBean)
        createAccountViewModelBean.setIsViewModel()
        val loginViewModelBean = BeanDefinition(module.rootScope, LoginViewModel::class, null, LoginFormViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(loginViewModelBean)
        loginViewModelBean.setIsViewModel()
        val migrationStepOneViewModelBean = BeanDefinition(module.rootScope, MigrationStepOneViewModel::class, null, LoginViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(migrationStepOneViewModelBean)
        migrationStepOneViewModelBean.setIsViewModel()
        val migrationStepTwoViewModelBean = BeanDefinition(module.rootScope, MigrationStepTwoViewModel::class, null, LoginStateViewModelDefinition.instance, Kind.Factory, emptyList(), module.makeOptions(override = false))
        module.definitions.addDefinition(migrationStepTwoViewModelBean)
        migrationStepTwoViewModelBean.setIsViewModel()
    }
}
