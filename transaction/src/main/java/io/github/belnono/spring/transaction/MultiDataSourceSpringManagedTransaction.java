/*
 * Extends SpringManagedTransaction to hold one inner transaction per database URL, so a data
 * source whose target changes mid-transaction gets a separate Spring-managed connection for each
 * database. getConnection opens a probe transaction, keys it by its connection's JDBC URL, and
 * reuses any earlier transaction for that URL. commit, rollback and close then apply to every
 * stored transaction.
 */
package io.github.belnono.spring.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.mybatis.spring.transaction.SpringManagedTransaction;

/**
 * Keeps one {@link SpringManagedTransaction} for each database the data source hands out.
 */
public class MultiDataSourceSpringManagedTransaction extends SpringManagedTransaction {
    private final DataSource dataSource;

    /**
     * Keyed by the URL from connection metadata; HashMap order decides the order of commits.
     */
    private final Map<String, SpringManagedTransaction> transactions = new HashMap<>();

    public MultiDataSourceSpringManagedTransaction(DataSource dataSource) {
        super(dataSource);
        this.dataSource = dataSource;
    }

    public Connection getConnection() throws SQLException {
        SpringManagedTransaction transaction = new SpringManagedTransaction(dataSource);
        // Routing a, then b, then a stores a's transaction, then b's, then finds a's URL and
        // returns the stored one's connection.
        SpringManagedTransaction open = transactions.computeIfAbsent(transaction.getConnection().getMetaData().getURL(), url -> transaction);
        if (open != transaction) {
            // Closing the unneeded probe releases its extra connection, so one connection per URL
            // stays held.
            transaction.close();
        }
        return open.getConnection();
    }

    public void commit() throws SQLException {
        for (SpringManagedTransaction transaction : transactions.values()) {
            transaction.commit();
        }
    }

    public void rollback() throws SQLException {
        for (SpringManagedTransaction transaction : transactions.values()) {
            transaction.rollback();
        }
    }

    public void close() throws SQLException {
        for (SpringManagedTransaction transaction : transactions.values()) {
            transaction.close();
        }
    }
}
