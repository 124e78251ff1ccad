/*
 * Client entry point that does no setup of its own.
 */
package ru.jw.autodoors;

import net.fabricmc.api.ClientModInitializer;

public class jwAutoDoorsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
