/*
 * Spring configuration, ordered before MyBatisBatchAutoConfiguration, that merges the bound batch
 * settings into one Properties object. The constructor makes sure a Properties instance exists,
 * then copies batchSize and the intercept-method list into it only where those keys lack text.
 */
package io.github.belnono.spring.boot.batch.config;

import io.github.belnono.spring.boot.batch.MyBatisBatchAutoConfiguration;

import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

import static org.springframework.util.StringUtils.hasText;

/**
 * Batch configurer
 */
@Configuration
@AutoConfigureBefore(value = {MyBatisBatchAutoConfiguration.class})
@EnableConfigurationProperties({MyBatisBatchProperties.class})
public class MyBatisBatchConfigurer {

    private final MyBatisBatchProperties batchProperties;

    private final Properties properties;

    public MyBatisBatchConfigurer(MyBatisBatchProperties batchProperties) {
        this.batchProperties = batchProperties;
        Properties target = this.batchProperties.getProperties();
        if (Objects.isNull(target)) {
            properties = new Properties();
            // Writing the new instance back means both getters return the same object.
            this.batchProperties.setProperties(properties);
        } else {
            properties = target;
        }
        // 当配置文件有batch-size时，合并到properties里
        if (this.batchProperties.getBatchSize() > 0 && !hasText(properties.getProperty("batchSize"))) {
            properties.setProperty("batchSize", String.valueOf(this.batchProperties.getBatchSize()));
        }
        List<String> methods = this.batchProperties.getInterceptMethods();
        // 当配置文件有interceptMethods时，合并到properties里
        if (!hasText(properties.getProperty("batchInterceptMethods")) && methods != null && !methods.isEmpty()) {
            // Blank entries are dropped, so ["insert", "", "save"] becomes "insert,save"; if every
            // entry is blank, the key is left unset.
            String methodStr = methods.stream().filter(StringUtils::hasText).collect(Collectors.joining(","));
            if (hasText(methodStr)) {
                properties.setProperty("batchInterceptMethods", methodStr);
            }
        }
    }

    public MyBatisBatchProperties getBatchProperties() {
        return batchProperties;
    }

    public Properties getProperties() {
        return properties;
    }

}
