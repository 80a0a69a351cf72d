/*
 * Declares the Dagger component tree Hilt uses for this app. The root is a singleton component
 * with an activity-retained child, and activity, fragment, view, view-with-fragment, service and
 * view-model components sit beneath those. Each parent reaches a child only through a small module
 * that names the child as a subcomponent and binds the child's Builder to the matching Hilt
 * builder interface. That lets Hilt's component managers ask a parent for a builder through an
 * entry point without knowing these concrete classes. The injector interfaces on each component
 * decide which Android classes it can inject. Children are always built from a builder their
 * parent supplies, so construction runs top-down.
 */
package com.raltevo.translatordevice.app;

import com.raltevo.translatordevice.home.ui.activity.ChatGptActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.DoubleEarphoneActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.InterpretActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.NewPrologueActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OcrEditResultActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OcrResultActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OcrTranslateActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OfflineLanguageActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.OfflineTranslateActivity_GeneratedInjector;
import com.raltevo.translatordevice.home.ui.activity.ServerNodeActivity_GeneratedInjector;
import com.raltevo.translatordevice.payment.ui.FeeInquiryActivity_GeneratedInjector;
import com.raltevo.translatordevice.payment.ui.PayMenuActivity_GeneratedInjector;
import com.raltevo.translatordevice.payment.ui.RechargeDetailsActivity_GeneratedInjector;
import com.raltevo.translatordevice.payment.vm.PayViewModel_HiltModules;
import com.raltevo.translatordevice.record.ui.HistoryDetailActivity_GeneratedInjector;
import com.raltevo.translatordevice.record.ui.SearchRecordDetailActivity_GeneratedInjector;
import com.raltevo.translatordevice.record.vm.RecordDetailViewModel_HiltModules;
import com.raltevo.translatordevice.setting.activity.BasicUserInfoActivity_GeneratedInjector;
import com.raltevo.translatordevice.setting.activity.CheckListInfoActivity_GeneratedInjector;
import com.raltevo.translatordevice.setting.activity.FeedBackActivity_GeneratedInjector;
import com.raltevo.translatordevice.setting.activity.GeneralSettingsActivity_GeneratedInjector;
import com.raltevo.translatordevice.setting.activity.LoadLocalSourceActivity_GeneratedInjector;
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity_GeneratedInjector;
import com.raltevo.translatordevice.ui.fragment.RecordFragment_GeneratedInjector;
import com.raltevo.translatordevice.vm.MainViewModel_HiltModules;
import com.raltevo.translatordevice.vosk.activity.OfflineVoskActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class ITourBudsApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types matter.
   */
  private ITourBudsApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ITourBudsApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of the root whose scope outlives an activity instance across configuration changes, so
   * ActivityRetainedScoped bindings persist there. The three KeyModule entries register
   * MainViewModel, PayViewModel and RecordDetailViewModel as Hilt view models.
   * HiltViewModelFactory uses those keys to decide which ViewModel requests it handles.
   * SavedStateHandleModule provides the SavedStateHandle that view-model construction needs.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PayViewModel_HiltModules.KeyModule.class,
          RecordDetailViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extending the Hilt builder type lets ActivityRetainedCBuilderModule expose this Builder
    // under that interface.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for a single activity, built from ActivityRetainedC. Each *_GeneratedInjector
   * interface adds one inject method, so only the activities listed here can have fields injected.
   * A new injectable activity needs its injector added to this list. The view-model entry points
   * let those activities obtain the Hilt-backed ViewModelProvider factory. FragmentCBuilderModule
   * and ViewCBuilderModule add the fragment and view children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ChatGptActivity_GeneratedInjector,
      DoubleEarphoneActivity_GeneratedInjector,
      InterpretActivity_GeneratedInjector,
      NewPrologueActivity_GeneratedInjector,
      OcrEditResultActivity_GeneratedInjector,
      OcrResultActivity_GeneratedInjector,
      OcrTranslateActivity_GeneratedInjector,
      OfflineDownloadActivity_GeneratedInjector,
      OfflineLanguageActivity_GeneratedInjector,
      OfflineTranslateActivity_GeneratedInjector,
      ServerNodeActivity_GeneratedInjector,
      FeeInquiryActivity_GeneratedInjector,
      PayMenuActivity_GeneratedInjector,
      RechargeDetailsActivity_GeneratedInjector,
      HistoryDetailActivity_GeneratedInjector,
      SearchRecordDetailActivity_GeneratedInjector,
      BasicUserInfoActivity_GeneratedInjector,
      CheckListInfoActivity_GeneratedInjector,
      FeedBackActivity_GeneratedInjector,
      GeneralSettingsActivity_GeneratedInjector,
      LoadLocalSourceActivity_GeneratedInjector,
      NewMainHomeActivity_GeneratedInjector,
      OfflineVoskActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which is where
    // ActivityComponentManager gets it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component for a fragment, built from ActivityC, so it can use that activity's bindings.
   * RecordFragment is the only fragment it can inject. Its module adds the view-with-fragment
   * child, and FragmentEntryPoint gives the fragment its view-model factory.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements RecordFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached through FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for a view attached directly to an activity. It has no modules or injectors of its
   * own, so it only offers what ActivityC already provides.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule, which is installed in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for a view that sits inside a fragment, built from FragmentC, so it can reach both
   * the fragment's and the activity's bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for a service, built directly from the root. No service injectors are listed, so it
   * injects no service class here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Reached through ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Every builder module follows one pattern. The subcomponents attribute makes the child's
   * Builder available in the component that installs the module. Here that is SingletonC.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so activity components are always children of a retained
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * A request for ActivityComponentBuilder in ActivityRetainedC yields ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, alongside the fragment builder module.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services skip the activity levels entirely.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each view-model component can see retained-scope bindings
   * such as SavedStateHandle.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Component built per view-model request. Each BindsModule contributes a way to construct its
   * ViewModel. HiltViewModelFactory reaches those constructors through
   * ViewModelFactoriesEntryPoint. A view model needs both its KeyModule in ActivityRetainedC and
   * its BindsModule here to be created by Hilt.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PayViewModel_HiltModules.BindsModule.class,
          RecordDetailViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
