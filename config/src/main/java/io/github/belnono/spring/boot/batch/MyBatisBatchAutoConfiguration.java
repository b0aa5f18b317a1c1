package io.github.belnono.spring.boot.batch;

import org.springframework.boot.autoconfigure.AutoConfiguration;

@AutoConfiguration
public class MyBatisBatchAutoConfiguration {
}
