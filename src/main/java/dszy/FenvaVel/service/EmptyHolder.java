package dszy.FenvaVel.service;

public final class EmptyHolder {
}
