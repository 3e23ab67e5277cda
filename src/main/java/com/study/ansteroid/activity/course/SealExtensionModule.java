/*
 * Supplies the chat input's plugin set by extending the IM kit's default extension module. The
 * lifecycle and emoticon overrides only defer to the base class; the real work is in
 * getPluginModules. For group and private chats it builds a fresh list of image, location and
 * short-video plugins, then adds the voice input plugin only when the speech SDK's class can be
 * loaded by reflection. Every other conversation type falls back to the base module's list.
 */
package com.study.ansteroid.activity.course;

import com.study.ansteroid.ui.im.plugin.ShortVideoPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SealExtensionModule extends DefaultExtensionModule {

    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        // Group and private chats get a newly built list rather than the base one, so the base
        // module's defaults are dropped for them.
        if (conversationType.equals(Conversation.ConversationType.GROUP) || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            List<IPluginModule> pluginModules = new ArrayList<>();

            ImagePlugin imagePlugin = new ImagePlugin();
            DefaultLocationPlugin locationPlugin = new DefaultLocationPlugin();
            ShortVideoPlugin shortVideoPlugin = new ShortVideoPlugin();

            pluginModules.add(imagePlugin);
            pluginModules.add(locationPlugin);
            pluginModules.add(shortVideoPlugin);


            // voice input plugin is only added when the iFlytek SDK is present
            try {
                // Class.forName throws when the class is absent, so the catch below is the usual
                // path in that case; the plugin itself is then created through its no-argument
                // constructor.
                Class<?> recognizerClass = Class.forName("com.iflytek.cloud.SpeechUtility");
                if (recognizerClass != null)
                    pluginModules.add((IPluginModule) Class.forName("io.rong.recognizer.RecognizePlugin").getConstructor().newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pluginModules;
        } else {
            // Other conversation types fall back to the base module's plugin list.
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            if (conversationType == Conversation.ConversationType.GROUP && pluginModules != null) {
                for (IPluginModule pluginModule : pluginModules) {
                    if (pluginModule instanceof FilePlugin) {
                        // The loop exits right after removing an element, which keeps the for-each
                        // iterator from being used again on the changed list.
                        pluginModules.remove(pluginModule);
                        break;
                    }
                }
            }
            return pluginModules;
        }
    }
}
