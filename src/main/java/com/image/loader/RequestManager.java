/*
 * Creates image load builders bound to one context and lifecycle, and pauses, resumes or clears
 * its tracked requests as that lifecycle starts, stops and is destroyed. The constructor registers
 * the manager and a connectivity monitor with the lifecycle, and a reconnect restarts requests in
 * the RequestTracker. Builders from asString, asInteger and ModelBuilder share the tracker, engine
 * and lifecycle. Each new builder passes through ListenerNotifier, so a RequestListener, when
 * present, sees it before it is returned.
 */
package com.image.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.image.loader.load.model.ModelLoader;
import com.image.loader.manager.ConnectivityMonitor;
import com.image.loader.manager.ConnectivityMonitorFactory;
import com.image.loader.manager.LifecycleListener;
import com.image.loader.manager.LifecycleRegistry;
import com.image.loader.manager.RequestTargetTracker;
import com.image.loader.manager.RequestTracker;
import com.image.loader.source.ResourceIdSource;
import com.image.loader.util.ThreadUtil;

public class RequestManager implements LifecycleListener {
    private final Context appContext;
    private final LifecycleRegistry lifecycle;
    private final RequestTracker requestTracker;
    private final RequestTargetTracker targetTracker;
    /**
     * Inner instance, so every notify call reads this manager's current requestListener.
     */
    private final ListenerNotifier listenerDispatcher;
    private final ImageEngine engine;
    /**
     * While null, notifyListener just returns the target untouched.
     */
    private RequestListener requestListener;

    /**
     * The public constructor supplies a new RequestTracker and the default connectivity monitor
     * factory.
     */
    public RequestManager(Context context, LifecycleRegistry lifecycle,
                          RequestTargetTracker targetTracker) {
        this(context, lifecycle, targetTracker, new RequestTracker(), new ConnectivityMonitorFactory());
    }

    RequestManager(Context context, final LifecycleRegistry lifecycle,
                   RequestTargetTracker targetTracker, RequestTracker requestTracker,
                   ConnectivityMonitorFactory factory) {
        // Only the application context is stored; the passed context is still used for the engine
        // lookup and the monitor.
        appContext = context.getApplicationContext();
        this.lifecycle = lifecycle;
        this.targetTracker = targetTracker;
        this.requestTracker = requestTracker;
        engine = ImageEngine.get(context);
        listenerDispatcher = new ListenerNotifier();

        ConnectivityMonitor connectivityMonitor = factory.build(context,
                new RequestTrackerConnectivityListener(requestTracker));

        // Off the main thread the lifecycle registration is posted to the main looper
        if (ThreadUtil.isOnBackgroundThread()) {
            // Lifecycle callbacks reach this manager only after the main looper runs the posted
            // registration task.
            new Handler(Looper.getMainLooper())
                    .post(new RegisterLifecycleTask(this, lifecycle));
        } else {
            lifecycle.addListener(this);
        }

        // The connectivity monitor is registered at once on any thread, unlike the manager itself.
        lifecycle.addListener(connectivityMonitor);

    }

    /**
     * Looks up stream and file-descriptor loaders for the class; a non-null class with neither
     * loader is rejected, while a null class skips the check. Example: asString passes
     * String.class, so at least one loader must exist for String.
     */
    private RequestBuilder buildRequest(Class resourceClass) {
        ModelLoader streamLoader = ImageEngine.getStreamLoader(resourceClass, appContext);
        ModelLoader fileDescriptorLoader = ImageEngine.getFileDescriptorLoader(resourceClass, appContext);
        if (resourceClass != null && streamLoader == null
                && fileDescriptorLoader == null) {
            throw new IllegalArgumentException("Unknown type " + resourceClass
                    + ". You must provide a Model of a type for which there is a registered ModelLoader,"
                    + " if you are using a custom model, you must first call Glide#register with"
                    + " a ModelLoaderFactory for your custom model class");
        }
        // The builder is shown to the listener before being returned; the cast holds because
        // notifyListener returns the same object it got.
        return (RequestBuilder) listenerDispatcher.notifyListener(
                new RequestBuilder(
                        resourceClass,
                        streamLoader,
                        fileDescriptorLoader,
                        appContext,
                        engine,
                        requestTracker,
                        lifecycle,
                        listenerDispatcher));
    }

    /**
     * A null model gives a null class instead of throwing.
     */
    private static Class getModelClass(Object model) {
        return model != null ? model.getClass() : null;
    }

    /**
     * Goes through asInteger so the resource-id source is attached before resId is loaded.
     */
    public RequestBuilder loadFromResourceId(Integer resId) {
        return (RequestBuilder) asInteger().load(resId);
    }

    public ModelBuilder createModelBuilder(ModelLoader loader, Class transcodeClass) {
        return new ModelBuilder(loader, transcodeClass);
    }

    public void clearMemory() {
        engine.clearMemory();
    }

    public void trimMemory(int level) {
        engine.trimMemory(level);
    }

    /**
     * Must run on the main thread; ThreadUtil asserts it, and onStop relies on the same rule.
     */
    public void pauseRequests() {
        ThreadUtil.assertMainThread();
        requestTracker.pauseRequests();
    }

    public void resumeRequests() {
        ThreadUtil.assertMainThread();
        requestTracker.resumeRequests();
    }

    /**
     * Start resumes and stop pauses, so both lifecycle callbacks inherit the main-thread
     * assertion.
     */
    @Override
    public void onStart() {
        resumeRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    /**
     * Destroy clears the tracked requests directly, without pausing them first.
     */
    @Override
    public void onDestroy() {
        requestTracker.clearRequests();
    }

    public RequestBuilder asString() {
        return buildRequest(String.class);
    }

    /**
     * Example: loadFromResourceId(resId) builds for Integer.class, sets a ResourceIdSource from
     * the application context, then loads resId.
     */
    public RequestBuilder asInteger() {
        return (RequestBuilder)
                buildRequest(Integer.class).source(ResourceIdSource.obtain(appContext));
    }

    public RequestBuilder loadFromString(String text) {
        return (RequestBuilder) asString().load(text);
    }

    private static class RequestTrackerConnectivityListener implements ConnectivityMonitor.ConnectivityMonitorListener {
        private final RequestTracker tracker;

        public RequestTrackerConnectivityListener(RequestTracker tracker) {
            this.tracker = tracker;
        }

        /**
         * Only regaining connectivity restarts requests; losing it does nothing here.
         */
        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                tracker.restartRequests();
            }
        }
    }

    public interface RequestListener {
        void onRequest(Target target);
    }

    /**
     * Non-static so it can read the enclosing manager's requestListener.
     */
    class ListenerNotifier {
        public Target notifyListener(Target target) {
            if (requestListener != null) {
                requestListener.onRequest(target);
            }
            return target;
        }
    }

    /**
     * Pairs a caller-supplied ModelLoader with a class; fromModel then withResourceClass yields a
     * LoadRequest. The class given as transcodeClass in createModelBuilder is stored here as
     * modelClass.
     */
    public final class ModelBuilder {
        private final ModelLoader modelLoader;
        private final Class modelClass;

        ModelBuilder(ModelLoader loader, Class resourceClass) {
            this.modelLoader = loader;
            this.modelClass = resourceClass;
        }

        public LoadBuilder fromModel(Object model) {
            return new LoadBuilder(model);
        }

        public final class LoadBuilder {
            private final Class modelType;
            private final boolean hasModel;
            private final Object model;

            /**
             * modelType is the model's runtime class, or null for a null model.
             */
            LoadBuilder(Object model) {
                hasModel = true;
                this.model = model;
                modelType = getModelClass(model);
            }

            /**
             * The request is created and shown to the listener before its model is set, so a
             * RequestListener sees it without the model.
             */
            public LoadRequest withResourceClass(Class resourceClass) {
                LoadRequest loadRequest =
                        (LoadRequest) listenerDispatcher.notifyListener(
                                new LoadRequest(
                                        appContext,
                                        engine,
                                        modelType,
                                        modelLoader,
                                        modelClass,
                                        resourceClass,
                                        requestTracker,
                                        lifecycle,
                                        listenerDispatcher));
                if (hasModel) {
                    loadRequest.setModel(model);
                }
                return loadRequest;
            }
        }
    }
}
