package io.github.belnono.spring.boot.batch;

import org.springframework.boot.autoconfigure.AutoConfiguration;

/**
 * Batch auto-configuration; MyBatisBatchConfigurer runs before it
 */
@AutoConfiguration
public class MyBatisBatchAutoConfiguration {
}
