/*
 * The test class is itself an AbstractRoutingDataSource whose lookup key is the mutable key field.
 * This lets the test switch databases between statements on one transaction. It inserts through a
 * factory transaction while routing to a, b, a, then commits and closes. It counts rows in each
 * in-memory database to confirm every statement landed, committed, on the database current when it
 * ran.
 */
package io.github.belnono.spring.transaction;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.apache.ibatis.transaction.Transaction;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

class MultiDataSourceSpringManagedTransactionFactoryTest extends AbstractRoutingDataSource {
    String key;

    protected Object determineCurrentLookupKey() {
        return key;
    }

    static DriverManagerDataSource database(String name) {
        // DB_CLOSE_DELAY=-1 keeps each database alive for the later checks, AUTOCOMMIT=OFF makes
        // rows depend on the commit, and INIT creates the table on every connect.
        return new DriverManagerDataSource("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;AUTOCOMMIT=OFF;INIT=CREATE TABLE IF NOT EXISTS t(id INT)");
    }

    @Test
    void runsEachStatementOnCurrentDatabase() throws Exception {
        setTargetDataSources(Map.of("a", database("a"), "b", database("b")));
        // Resolves the target map; routing lookups need it before the first connection.
        initialize();
        Transaction transaction = new MultiDataSourceSpringManagedTransactionFactory().newTransaction(this, null, false);
        // Splits into "a", "b", "a", so two rows are expected in a and one in b.
        for (String name : "aba".split("")) {
            key = name;
            transaction.getConnection().createStatement().execute("INSERT INTO t VALUES (1)");
        }
        transaction.commit();
        transaction.close();
        assertThat(new JdbcTemplate(database("a")).queryForList("SELECT * FROM t")).hasSize(2);
        assertThat(new JdbcTemplate(database("b")).queryForList("SELECT * FROM t")).hasSize(1);
    }
}
