package com.valvozo.qqa.installer.core;

/**
 * BlockCanary 的配置类, 未覆盖任何默认行为
 */
public class BlockCanaryMonitor extends com.github.moduth.blockcanary.BlockCanaryContext {
}
