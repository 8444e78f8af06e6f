-- Esquema de la base de datos listasnegras (PostgreSQL)
create table base_negativa (
	identificacion varchar(20),
	nombres varchar(200),
	apellidos varchar(200),
	base char(1) not null check (base between 'A' and 'E')
);

create table lista_pep (
	identificacion varchar(20),
	nombres varchar(200),
	apellidos varchar(200)
);

create table excepcion (
	id serial primary key,
	id_solicitud bigint not null,
	usuario varchar(100) not null,
	motivo varchar(1000),
	monto_maximo numeric(15, 2),
	fecha timestamp not null default now()
);
