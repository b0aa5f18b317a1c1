/*
 * Starts a context with auto-configuration and checks what the configurer derives from the batch
 * settings. The merged values must reach the configurer as one Properties object shared with the
 * bound properties bean.
 */
package io.github.belnono.spring.boot.batch.config;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

@EnableAutoConfiguration
class MyBatisBatchConfigurerTest {
    @Test
    void mergesSettings() {
        var runner = new ApplicationContextRunner().withUserConfiguration(getClass())
                .withPropertyValues("mybatis.batch.batch-size=100", "mybatis.batch.intercept-methods=insert, ,save");
        // The int 100 surfaces as the string "100", and the list is rejoined without the blank,
        // giving "insert,save".
        runner.run(c -> assertThat(c.getBean(MyBatisBatchConfigurer.class).getProperties())
                .isEqualTo(Map.of("batchSize", "100", "batchInterceptMethods", "insert,save"))
                .isSameAs(c.getBean(MyBatisBatchProperties.class).getProperties()));
        // The runner is immutable, so this adds an explicit properties entry on top of
        // batch-size=100, and that explicit 7 must survive the merge.
        runner.withPropertyValues("mybatis.batch.properties.batchSize=7")
                .run(c -> assertThat(c.getBean(MyBatisBatchProperties.class).getProperties()).containsEntry("batchSize", "7"));
    }
}
