-- Schema der Webbibliothek fuer den Servermodus (QuadrillenPlanerDesktop -server DIR).
-- Die Spalten folgen der Reihenfolge des INSERT in server/WebbibliothekCheckin.java.
-- Als root laden (wiederholbar): mysql -u root < src/main/sql/webbibliothek.sql

CREATE DATABASE IF NOT EXISTS Webbibliothek;

CREATE TABLE IF NOT EXISTS Webbibliothek.quadrillenplan (
  uri          VARCHAR(255),
  titel        VARCHAR(255),
  bemerkungen  TEXT,
  email        VARCHAR(255),
  anzahlpferde INT,
  reitbahn     VARCHAR(255),
  dauer        DOUBLE,
  vhw          INT,
  hhw          INT,
  pirou        INT,
  flgalopp     INT
);

CREATE USER IF NOT EXISTS 'quadrillenschule'@'localhost';
GRANT INSERT ON Webbibliothek.quadrillenplan TO 'quadrillenschule'@'localhost';
