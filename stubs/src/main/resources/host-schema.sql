-- Stands in for the host platform: the host tables that the library's SQL reads.
CREATE TABLE IF NOT EXISTS t_meta_bizapp (
    fid VARCHAR(36) PRIMARY KEY,
    fbizcloudid VARCHAR(36),
    fvisible CHAR(1)
);
CREATE TABLE IF NOT EXISTS t_meta_menuruntime (
    fid VARCHAR(36) PRIMARY KEY,
    fappid VARCHAR(36),
    fformid VARCHAR(36),
    fentitynumber VARCHAR(100)
);
