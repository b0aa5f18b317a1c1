package io.github.belnono.spring.transaction;

import javax.sql.DataSource;

import org.apache.ibatis.session.TransactionIsolationLevel;
import org.apache.ibatis.transaction.Transaction;
import org.mybatis.spring.transaction.SpringManagedTransactionFactory;

/**
 * Creates {@link MultiDataSourceSpringManagedTransaction} instances; the isolation level
 * and auto-commit arguments are not used.
 */
public class MultiDataSourceSpringManagedTransactionFactory extends SpringManagedTransactionFactory {
    /**
     * Overrides the parent so each session gets a MultiDataSourceSpringManagedTransaction, not the
     * parent's transaction type; a fresh instance is built per call.
     */
    public Transaction newTransaction(DataSource dataSource, TransactionIsolationLevel level, boolean autoCommit) {
        return new MultiDataSourceSpringManagedTransaction(dataSource);
    }
}
