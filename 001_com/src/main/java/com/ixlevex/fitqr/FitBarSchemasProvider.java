package com.ixlevex.fitqr;

/**
 * The source of a user-defined schema, handed to FitBarSchemas.CreateUserSchemas.
 */
public interface FitBarSchemasProvider {
}
