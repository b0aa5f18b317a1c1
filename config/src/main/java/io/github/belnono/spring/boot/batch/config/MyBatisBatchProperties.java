/*
 * Binds the settings under the mybatis.batch prefix into a mutable bean holding a batch size, a
 * list of method names and a free-form Properties bag. Spring fills it through the setters during
 * binding, and the getters hand back the stored references unchanged.
 */
package io.github.belnono.spring.boot.batch.config;

import java.util.List;
import java.util.Properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Batch settings
 */
@ConfigurationProperties(prefix = "mybatis.batch")
public class MyBatisBatchProperties {
    /**
     * Stays 0 when no batch-size setting is given.
     */
    private int batchSize;

    /**
     * Stays null when no intercept-methods setting is given.
     */
    private List<String> interceptMethods;

    /**
     * The configurer test expects the configurer to expose this same Properties object.
     */
    private Properties properties;

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public List<String> getInterceptMethods() {
        return interceptMethods;
    }

    public void setInterceptMethods(List<String> interceptMethods) {
        this.interceptMethods = interceptMethods;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
